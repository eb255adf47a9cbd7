/*
 * An exception whose message is always "Session expired".
 */
package app.errors

class SessionExpiredException : Exception("Session expired")
