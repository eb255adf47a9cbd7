/*
 * An exception whose message is always "Unauthorized", with no cause attached.
 */
package errors

class UnauthorizedException : Exception("Unauthorized")
