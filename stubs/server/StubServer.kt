/*
 * Stand-in for the store's backend, which can't be had here: a MockWebServer whose dispatcher
 * computes every answer from the request and the small data set in stubs/data (read from the
 * class path), keeping wish lists, profiles and orders per user while it runs.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.Credentials
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

class StubServer : Dispatcher() {
    private val gson = Gson()
    private val products = load("products.json").asJsonArray
    private val users = load("users.json").asJsonArray
    private val settings = load("settings.json")
    private val defaultData = load("default_data.json")
    private val dashboard = load("dashboard.json")
    private val menus = load("menus.json").asJsonObject
    private val countries = load("countries.json")
    private val store = load("store.json").asJsonObject
    private val posts = load("posts.json").asJsonArray
    private val forms = load("forms.json").asJsonArray
    private val orders = JsonArray()

    val server = MockWebServer().also { it.dispatcher = this }

    /** Starts on 127.0.0.1 at [port] (0: a free one) and returns the API's base URL. */
    fun start(port: Int = 0): String {
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return server.url("/").toString()
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        val url = request.requestUrl!!
        val path = url.pathSegments.filter { it.isNotEmpty() }
        val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }
        val user = userOf(request)
        when (request.method to path.firstOrNull()) {
            "GET" to "app-settings" -> ok(settings)
            "GET" to "default-data" -> ok(defaultData)
            "GET" to "dashboard" -> ok(dashboard)
            "GET" to "init-data" -> ok(store.get("init_data"))
            "GET" to "countries" -> ok(JsonArray().apply {
                val code = url.queryParameter("code").orEmpty()
                countries.asJsonArray.filter { code.isEmpty() || it.asJsonObject.get("code").asString == code }.forEach(::add)
            })
            "POST" to "cart" -> verifyCart(body!!, url.queryParameter("coupon_code").orEmpty())
            "GET" to "rewards" -> user?.let {
                ok(points(it.get("points").asInt, "You have ${it.get("points").asInt} points"))
            } ?: unauthorized()
            "POST" to "rewards" -> user?.let {
                val points = it.get("points").asInt
                val discount = minOf(points * pointValue(), body!!.get("cart_total").asString.toDouble())
                ok(JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("points", points)
                        addProperty("discount", "%.2f".format(discount))
                    })
                })
            } ?: unauthorized()
            "GET" to "menus" -> menus.get(path.getOrNull(1))?.let { ok(it) } ?: error(404, "no_menu", "No such menu")
            "GET" to "products" -> products(path, url)
            "GET" to "wishlist" -> user?.let { u ->
                val ids = u.getAsJsonArray("ams_wishlist").map { it.asString }
                ok(page(products.filter { it.asJsonObject.get("id").asString in ids }.map(::withImageUrls), url))
            } ?: error(403, "jwt_auth_invalid_token", "The session has expired")
            "GET" to "posts" -> ok(page(posts.filter { matchesPost(it.asJsonObject, url) }.map(::withImageUrls), url))
            "GET" to "forms" -> ok(page(forms.filter {
                it.asJsonObject.get("title").asString.contains(url.queryParameter("search").orEmpty(), ignoreCase = true)
            }, url))
            "POST" to "wishlist" -> user?.let { addToWishList(it, body!!.get("product_id").asString) } ?: unauthorized()
            "DELETE" to "wishlist" -> user?.let { removeFromWishList(it, path[1]) } ?: unauthorized()
            "GET" to "coupons" -> coupon(path[1])?.let { ok(it) } ?: error(404, "invalid_coupon", "Coupon \"${path[1]}\" does not exist")
            "GET" to "payment-gateways" -> ok(JsonArray().apply {
                store.getAsJsonArray("payment_gateways").filter { it.asJsonObject.get("enabled").asBoolean }.forEach(::add)
            })
            "POST" to "shipping-methods" -> shippingMethods(body!!.get("country").asString)
            "GET" to "orders" -> user?.let { u ->
                ok(JsonArray().apply {
                    orders.filter { it.asJsonObject.get("customer_id").asString == u.get("id").asString }.forEach(::add)
                })
            }
                ?: unauthorized()
            "POST" to "orders" -> if (path.size == 2) order(body!!.get("user_id").asString, path[1]) else createOrder(user, body!!)
            "POST" to "iap" -> ok(JsonObject().apply {
                addProperty("package", path.last())
                addProperty("paid", false)
                addProperty("status", "unpaid")
            })
            "POST" to "apps" -> apps(body)
            "GET" to "users", "POST" to "users", "DELETE" to "users" -> users(request.method!!, path, user, body, request)
            else -> error(404, "rest_no_route", "No route for ${request.method} ${url.encodedPath}")
        }
    }

    private fun users(method: String, path: List<String>, user: JsonObject?, body: JsonObject?, request: RecordedRequest): MockResponse =
        when (method to path.getOrNull(1)) {
            "POST" to "verify" -> ok(JsonObject().apply {
                addProperty("exists", findUser("email", body!!.get("email").asString) != null)
                add("email", body.get("email"))
            })
            "POST" to "login" -> findUser("email", body!!.get("email").asString)
                ?.takeIf { it.get("password").asString == body.get("password")?.asString }?.let { ok(login(it)) }
                ?: error(401, "incorrect_password", "The email or password is incorrect")
            "POST" to "social-login" -> ok(login(findUser("email", body!!.get("email").asString) ?: JsonObject().apply {
                addProperty("id", users.maxOf { it.asJsonObject.get("id").asInt } + 1)
                add("email", body.get("email"))
                add("first_name", body.get("name") ?: JsonPrimitive(""))
                addProperty("last_name", "")
                addProperty("password", "")
                addProperty("token", "tok-${body.get("provider")?.asString}-${body.get("email").asString}")
                addProperty("points", 0)
                add("billing", null)
                add("shipping", JsonObject())
                add("ams_wishlist", JsonArray())
                users.add(this)
            }))
            "POST" to "forgot-password" -> findUser("email", body!!.get("email").asString)
                ?.let { ok(message("A reset link was sent to ${it.get("email").asString}")) }
                ?: error(404, "invalid_email", "There is no account with that email address")
            "GET" to "profile" -> user?.let { ok(profile(it)) } ?: unauthorized()
            "POST" to "profile", "POST" to "shipping" -> user?.let {
                val key = if (path[1] == "shipping") "shipping" else null
                for ((name, value) in body!!.entrySet()) {
                    if (key != null) it.getAsJsonObject(key).add(name, value) else it.add(name, value)
                }
                ok(profile(it))
            } ?: unauthorized()
            "POST" to "password" -> user?.let {
                when {
                    body!!.get("current_password")?.asString != it.get("password").asString ->
                        error(400, "incorrect_password", "The current password is incorrect")
                    body.get("new_password")?.asString.isNullOrEmpty() -> error(400, "empty_password", "The new password is empty")
                    else -> {
                        it.addProperty("password", body.get("new_password").asString)
                        ok(message("Password changed"))
                    }
                }
            } ?: unauthorized()
            else -> if (method == "DELETE" && path.size == 2) deleteUser(path[1], request) else error(404, "rest_no_route", "No route")
        }

    private fun products(path: List<String>, url: okhttp3.HttpUrl): MockResponse {
        if (path.size == 1) return ok(page(products.filter { matchesProduct(it.asJsonObject, url) }.map(::withImageUrls), url))
        val product = path.getOrNull(1)?.let { id -> products.firstOrNull { it.asJsonObject.get("id").asString == id } }
            ?: return error(404, "invalid_product", "No such product")
        return when (path.getOrNull(2)) {
            "points" -> product.asJsonObject.get("points").asInt.let { ok(points(it, "Earn $it points with this product")) }
            "reviews" -> {
                val reviews = product.asJsonObject.getAsJsonArray("reviews")
                val perPage = url.queryParameter("per_page")?.toInt() ?: 10
                val page = url.queryParameter("page")?.toInt() ?: 1
                ok(JsonArray().apply { reviews.drop((page - 1) * perPage).take(perPage).forEach(::add) })
            }
            "related" -> ok(page(product.asJsonObject.getAsJsonArray("related_ids").map { it.asInt }
                .mapNotNull { id -> products.firstOrNull { it.asJsonObject.get("id").asInt == id } }
                .map(::withImageUrls), url))
            else -> ok(withImageUrls(product))
        }
    }

    /** The query's page ("page", "per_page") of [items]. */
    private fun page(items: List<JsonElement>, url: okhttp3.HttpUrl): JsonArray {
        val perPage = url.queryParameter("per_page")?.toInt() ?: 10
        val page = url.queryParameter("page")?.toInt() ?: 1
        return JsonArray().apply { items.drop((page - 1) * perPage).take(perPage).forEach(::add) }
    }

    /** The catalogue's filters: search (in the name), on_sale, featured, stock_status. */
    private fun matchesProduct(product: JsonObject, url: okhttp3.HttpUrl): Boolean =
        product.get("name").asString.contains(url.queryParameter("search").orEmpty(), ignoreCase = true) &&
            listOf("on_sale", "featured", "stock_status").all { key ->
                url.queryParameter(key)?.let { it == product.get(key).asString } ?: true
            }

    /** The post filters: search (in the title), categories, tags, exclude. */
    private fun matchesPost(post: JsonObject, url: okhttp3.HttpUrl): Boolean {
        val terms = post.getAsJsonObject("_embedded").getAsJsonArray("wp_term").flatMap { it.asJsonArray }.map { it.asJsonObject }
        fun hasTerm(taxonomy: String, ids: String?) = ids == null ||
            terms.any { it.get("taxonomy").asString == taxonomy && it.get("id").asString in ids.split(',') }
        return post.getAsJsonObject("title").get("rendered").asString.contains(url.queryParameter("search").orEmpty(), ignoreCase = true) &&
            hasTerm("category", url.queryParameter("categories")) && hasTerm("post_tag", url.queryParameter("tags")) &&
            url.queryParameter("exclude")?.split(',')?.contains(post.get("id").asString) != true
    }

    private fun addToWishList(user: JsonObject, productId: String): MockResponse {
        val wishList = user.getAsJsonArray("ams_wishlist")
        if (wishList.any { it.asString == productId }) return error(409, "already_in_wishlist", "Already in the wish list")
        wishList.add(productId)
        return ok(wishList)
    }

    private fun removeFromWishList(user: JsonObject, productId: String): MockResponse {
        val wishList = user.getAsJsonArray("ams_wishlist")
        val entry = wishList.firstOrNull { it.asString == productId } ?: return error(404, "not_in_wishlist", "Not in the wish list")
        wishList.remove(entry)
        return ok(wishList)
    }

    private fun coupon(code: String): JsonObject? =
        store.getAsJsonArray("coupons").map { it.asJsonObject }.firstOrNull { it.get("code").asString.equals(code, ignoreCase = true) }

    private fun shippingMethods(country: String): MockResponse {
        val zone = store.getAsJsonArray("shipping_zones").map { it.asJsonObject }
            .firstOrNull { zone -> zone.getAsJsonArray("countries").any { it.asString == country } }
            ?: return error(400, "no_shipping", "The store does not ship to $country")
        return ok(zone.getAsJsonArray("methods"))
    }

    /** An order's lines at the store's prices, or null when a product is unknown. */
    private fun lines(body: JsonObject): JsonArray? {
        val lines = JsonArray()
        for (line in body.getAsJsonArray("line_items") ?: JsonArray()) {
            val productId = line.asJsonObject.get("product_id").asString
            val quantity = line.asJsonObject.get("quantity")?.asInt ?: 1
            val product = products.firstOrNull { it.asJsonObject.get("id").asString == productId }?.asJsonObject ?: return null
            lines.add(JsonObject().apply {
                addProperty("product_id", productId)
                addProperty("name", product.get("name").asString)
                addProperty("quantity", quantity)
                addProperty("price", product.get("price").asString)
                addProperty("in_stock", product.get("stock_status").asString != "outofstock" &&
                    (product.get("stock_quantity").let { it.isJsonNull || it.asInt >= quantity }))
                addProperty("total", "%.2f".format(product.get("price").asString.toDouble() * quantity))
            })
        }
        return lines
    }

    private fun verifyCart(body: JsonObject, couponCode: String): MockResponse {
        val coupon = coupon(couponCode)
        if (couponCode.isNotEmpty() && coupon == null) return error(400, "invalid_coupon", "Coupon \"$couponCode\" does not exist")
        val lines = lines(body) ?: return error(400, "invalid_product", "The cart holds an unknown product")
        val subtotal = lines.sumOf { it.asJsonObject.get("total").asString.toDouble() }
        val total = coupon?.let { discounted(subtotal, it) } ?: subtotal
        return ok(JsonObject().apply {
            add("line_items", lines)
            addProperty("coupon_code", couponCode)
            addProperty("discount", "%.2f".format(subtotal - total))
            addProperty("subtotal", "%.2f".format(subtotal))
            addProperty("total", "%.2f".format(total))
        })
    }

    /** A user's order (customer_id: the user's id) or a guest's (customer_id 0). */
    private fun createOrder(user: JsonObject?, body: JsonObject): MockResponse {
        val couponCode = body.get("coupon_code")?.asString.orEmpty()
        if (couponCode.isNotEmpty() && coupon(couponCode) == null) {
            return error(400, "invalid_coupon", "Coupon \"$couponCode\" does not exist")
        }
        val lines = lines(body) ?: return error(400, "invalid_product", "The order holds an unknown product")
        var total = lines.sumOf { it.asJsonObject.get("total").asString.toDouble() }
        coupon(couponCode)?.let { total = discounted(total, it) }
        val order = JsonObject().apply {
            addProperty("id", 1000 + orders.size() + 1)
            addProperty("customer_id", user?.get("id")?.asInt ?: body.get("customer_id")?.asInt ?: 0)
            addProperty("status", "processing")
            addProperty("total", "%.2f".format(total))
            addProperty("coupon_code", couponCode)
            add("billing", body.get("billing"))
            add("line_items", lines)
        }
        orders.add(order)
        return ok(order, 201)
    }

    private fun order(userId: String, id: String): MockResponse = orders.map { it.asJsonObject }
        .firstOrNull { it.get("id").asString == id && it.get("customer_id").asString == userId }
        ?.let { ok(it) } ?: error(404, "invalid_order", "No such order")

    private fun discounted(total: Double, coupon: JsonObject): Double {
        val amount = coupon.get("amount").asString.toDouble()
        return if (coupon.get("discount_type").asString == "percent") total * (100 - amount) / 100 else maxOf(0.0, total - amount)
    }

    private fun deleteUser(id: String, request: RecordedRequest): MockResponse {
        val credentials = Credentials.basic(store.get("consumer_key").asString, store.get("consumer_secret").asString)
        if (request.getHeader("Authorization") != credentials) {
            return error(401, "invalid_credentials", "The consumer key and secret are not valid")
        }
        val user = findUser("id", id) ?: return error(404, "invalid_user", "No such user")
        users.remove(user)
        return ok(message("Account deleted"))
    }

    private fun apps(body: JsonObject?): MockResponse {
        val owner = body?.get("email")?.asString
        return ok(JsonArray().apply {
            store.getAsJsonArray("apps").filter { owner == null || it.asJsonObject.get("owner").asString == owner }.forEach(::add)
        })
    }

    /** The user a request speaks for: its bearer value (an id or a token), else its token query. */
    private fun userOf(request: RecordedRequest): JsonObject? {
        val bearer = request.getHeader("Authorization")?.removePrefix("Bearer ")
        return users.map { it.asJsonObject }.firstOrNull { it.get("id").asString == bearer || it.get("token").asString == bearer }
            ?: request.requestUrl!!.queryParameter("token")?.let { findUser("token", it) }
    }

    private fun findUser(key: String, value: String) =
        users.map { it.asJsonObject }.firstOrNull { it.get(key).asString.equals(value, ignoreCase = key == "email") }

    private fun profile(user: JsonObject) = user.deepCopy().apply {
        remove("password")
        remove("token")
    }

    /** A product or post whose image paths are made absolute on this server. */
    private fun withImageUrls(item: JsonElement): JsonObject = item.asJsonObject.deepCopy().apply {
        for (image in getAsJsonArray("images") ?: JsonArray()) {
            for (key in listOf("src", "medium")) {
                image.asJsonObject.addProperty(key, server.url(image.asJsonObject.get(key).asString).toString())
            }
        }
        get("featuredImageSource")?.asString?.takeIf { it.isNotEmpty() }?.let {
            addProperty("featuredImageSource", server.url(it).toString())
        }
    }

    private fun pointValue() = store.getAsJsonObject("rewards").get("points_value").asString.toDouble()

    private fun points(points: Int, message: String) = JsonObject().apply {
        addProperty("points", points)
        addProperty("points_value", "%.2f".format(points * pointValue()))
        addProperty("message", message)
    }

    private fun login(user: JsonObject) = JsonObject().apply {
        add("user_id", user.get("id"))
        add("token", user.get("token"))
        add("email", user.get("email"))
        addProperty("display_name", "${user.get("first_name").asString} ${user.get("last_name").asString}".trim())
    }

    private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

    private fun ok(json: JsonElement, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(json))

    private fun unauthorized() = error(401, "rest_not_logged_in", "You are not currently logged in")

    private fun error(status: Int, code: String, message: String) = ok(JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        add("data", JsonObject().apply { addProperty("status", status) })
    }, status)

    private fun load(name: String): JsonElement =
        JsonParser.parseString(StubServer::class.java.getResource("/stubs/data/$name")!!.readText())
}

/** Runs the stand-in on 127.0.0.1 (port: the first argument, else 8080) until stopped. */
fun main(args: Array<String>) {
    val url = StubServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("Stand-in store server at $url")
    Thread.currentThread().join()
}
