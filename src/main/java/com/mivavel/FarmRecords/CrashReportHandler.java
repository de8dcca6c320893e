package com.mivavel.FarmRecords;

import java.io.File;

/**
 * Writes an uncaught exception to the log file, uploads its stack trace and then hands it on to the
 * handler that was set before.
 */
class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    final FarmRecords owner;
    private final Thread.UncaughtExceptionHandler previousHandler;

    CrashReportHandler(FarmRecords owner) {
        this.owner = owner;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A handler left by an earlier instance of the activity is replaced, not chained, so a crash is written once.
        this.previousHandler = previous instanceof CrashReportHandler ? ((CrashReportHandler) previous).previousHandler : previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        new File(FarmRecords.storageDir).mkdirs();
        String stackTrace = owner.writeLog(FarmRecords.storageDir + "error.log", ex);
        // networkStatus exists only after the first onResume.
        if (stackTrace != null && owner.networkStatus != null)
            owner.networkStatus.runAndWait(stackTrace);
        if (previousHandler != null)
            previousHandler.uncaughtException(thread, ex);
    }
}
