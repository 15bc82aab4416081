/*
 * Scheduled task whose only action is a warning log that tasks have been queued for a long time;
 * it reaches the connector only for its logger and leaves the connection's state alone.
 */
package app.analytics2;

public final class QueuedTasksWarningTask extends BaseTask {
    public final ServiceConnector connection;

    public QueuedTasksWarningTask(ServiceConnector serviceConnector, TaskScheduler2 taskScheduler2) {
        super(taskScheduler2);
        this.connection = serviceConnector;
    }

    @Override // app.analytics2.BaseTask
    public final void execute() {
        AppLogger loggerLogger = this.connection.components.logger;
        AppComponents.requireLogger(loggerLogger);
        loggerLogger.warningLog.log("Tasks have been queued for a long time");
    }
}
