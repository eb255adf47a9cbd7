/*
 * The menu as the server sends it: a list of CustomMenuItem entries.
 */
package app.id664878.android.network.models.customMenu

class CustomMenu : ArrayList<CustomMenuItem>()
