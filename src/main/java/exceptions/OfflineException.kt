/*
 * An exception for a missing connection, with a fixed message and no cause.
 */
package exceptions

class OfflineException : Exception("No internet connection")
