package app.ui;

/**
 * Takes a click that SmsSendListener has no case of its own for.
 */
public interface ClickHandler {
    /**
     * Takes no arguments, so the implementer holds any state the click needs.
     */
    void handleClick();
}
