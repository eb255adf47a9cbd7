/*
 * Holds one product as Gson reads it from the JSON replies of the backend. Field names match the
 * snake_case keys, so no annotations are needed. The getters are named after the fields, which
 * lets Kotlin read them as properties such as on_sale. Title and Image are its nested pieces.
 */
package app.id664878.android.network.models.asyncDashboard;

import java.util.List;

/** A store product, read through its getters (Java-style and as Kotlin properties). */
public class Value {
    private int id;
    private String name;
    /**
     * Gson starts from the no-argument constructor, so keys absent from the JSON keep these
     * initialized defaults: an empty title and the type "simple".
     */
    private Title title = new Title();
    private String type = "simple";
    private boolean featured;
    private boolean on_sale;
    private String price;
    private String regular_price;
    private String sale_price;
    /**
     * Boxed, so a missing quantity reads as null rather than 0.
     */
    private Integer stock_quantity;
    private String stock_status;
    private String average_rating;
    private int rating_count;
    /**
     * A primitive double, so a missing key reads as 0.0.
     */
    private double ams_product_discount_percentage;
    private List<Image> images;
    private List<Integer> variations;

    public int getId() { return id; }
    public String getName() { return name; }
    public Title getTitle() { return title; }
    public String getType() { return type; }
    public boolean getFeatured() { return featured; }
    public boolean getOn_sale() { return on_sale; }
    public String getPrice() { return price; }
    public String getRegular_price() { return regular_price; }
    public String getSale_price() { return sale_price; }
    public Integer getStock_quantity() { return stock_quantity; }
    public String getStock_status() { return stock_status; }
    public String getAverage_rating() { return average_rating; }
    public int getRating_count() { return rating_count; }
    public double getAms_product_discount_percentage() { return ams_product_discount_percentage; }
    public List<Image> getImages() { return images; }
    public List<Integer> getVariations() { return variations; }

    public static class Title {
        private String rendered = "";

        public String getRendered() { return rendered; }
    }

    public static class Image {
        private String src = "";
        private String medium = "";

        public String getSrc() { return src; }
        public String getMedium() { return medium; }
    }
}
