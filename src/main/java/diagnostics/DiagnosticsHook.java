package diagnostics;

/**
 * Switch for optional diagnostics: while a non-null instance is installed (MainApplication sets
 * one on OverlayController.fontRegistry and FileBackedBitmap.logger), diagnostics are reported.
 */
public interface DiagnosticsHook {
}
