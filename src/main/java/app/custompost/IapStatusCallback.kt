package app.custompost

/** Told whether a product is sold as an in-app purchase. */
interface IapStatusCallback : (Boolean) -> Unit
