/*
 * Binds a MeasurementEngine through BaseComponent and adds no behavior of its own.
 */
package app.analytics2;

public final class AppTask extends BaseComponent {
    public AppTask(MeasurementEngine engine) {
        super(engine);
    }
}
