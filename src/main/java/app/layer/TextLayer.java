/*
 * Adds nothing to LayerData; only its subtype tells it apart.
 */
package app.layer;

public final class TextLayer extends LayerData
{
}
