package buttonstate

/** What a button shows. */
class ButtonState {
    var text: String = ""
}
