package hgrid247;

/**
 * Told by a palette (CascadePalette) the text for the node under the mouse.
 */
public interface PaletteMouseMove {

    void showText(String text);
}
