package app.listeners

import app.context.ContextHolder

/** The product list screen, as its paging source reaches it. */
interface ProductListener : ContextHolder
