/*
 * Scheduled task that drops an idle service connection. On execution it checks the connector's
 * thread and, if still connected, logs an info message and disconnects.
 */
package app.analytics2;

public final class InactivityDisconnectTask extends BaseTask {
    public final ServiceConnector connection;

    public InactivityDisconnectTask(ServiceConnector serviceConnector, TaskScheduler2 taskScheduler2) {
        super(taskScheduler2);
        this.connection = serviceConnector;
    }

    @Override // app.analytics2.BaseTask
    public final void execute() {
        ServiceConnector serviceConnector = this.connection;
        serviceConnector.checkThread();
        // When already disconnected, nothing is logged or done.
        if (serviceConnector.isConnected()) {
            AppLogger loggerLogger = serviceConnector.components.logger;
            AppComponents.requireLogger(loggerLogger);
            loggerLogger.infoLog.log("Inactivity, disconnecting from the service");
            serviceConnector.disconnect();
        }
    }
}
