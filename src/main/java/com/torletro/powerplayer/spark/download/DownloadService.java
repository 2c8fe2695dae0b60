/*
 * Runs file downloads in a bound service. onCreate builds one TaskQueue per DownloadCategory, and
 * each queue holds its Tasks by ticket on its own thread pool. A Task moves from queued to running
 * to done, failed or cancelled, and it can also move to paused and back. State changes happen
 * under the queue's monitor, while Downloader runs and callbacks happen outside it. downloadFile
 * and the cloud methods add tasks; cancel, pause and resume act on one ticket or a whole category.
 * After each change a queue sends its totals and mean progress to the DownloadManager through
 * report.
 */
package com.torletro.powerplayer.spark.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.torletro.powerplayer.huf.ProgressCallback;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.spark.download.IDownloader.DownloadCategory;
import com.torletro.powerplayer.spark.powercinema.kernel.TransferingFileType;
import com.torletro.powerplayer.util.LogUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The bound service that runs the downloads: one queue per category, each task a {@link Downloader}
 * on the queue's threads. A task's ticket is its target path (cloud tasks: CL_ClOUD and the path).
 * Network errors are retried, resuming from the partial file. Pause stops the running tasks and
 * keeps their partial files; resume runs them again with a ranged request. Every change is
 * reported to the task's callback and, for the category, to {@link DownloadManager#callback}.
 */
public class DownloadService extends Service {
    /**
     * A run that ends with both status and error code -101 is repeated at most this many times, so
     * a task makes at most three runs; other outcomes are not retried.
     */
    static final int MAX_RETRIES = 2;

    /**
     * QUEUED, RUNNING and PAUSED count as active (isActive); DONE, FAILED and CANCELLED stay as
     * they are until the ticket is added again.
     */
    private static final int STATE_QUEUED = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_DONE = 3;
    private static final int STATE_FAILED = 4;
    private static final int STATE_CANCELLED = 5;

    private final IBinder mBinder = new DownloadBinder();
    /**
     * onCreate fills this for every category; the public methods index it without a null check and
     * rely on that.
     */
    private final Map<DownloadCategory, TaskQueue> mQueues = new EnumMap<>(DownloadCategory.class);
    private DownloadManager mManager;

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (DownloadCategory category : DownloadCategory.values()) {
            // Manual downloads run two at a time; every other category runs its tasks one after
            // another in submission order.
            mQueues.put(category, new TaskQueue(category, category == DownloadCategory.MANUAL ? 2 : 1));
        }
        mManager = DownloadManager.get();
    }

    @Override
    public void onDestroy() {
        for (TaskQueue queue : mQueues.values()) {
            // Cancelling first gives each task its cancel report and removes the partial files of
            // tasks that are not running; shutdownNow then interrupts the threads of the running
            // ones.
            queue.cancelAll(null);
            queue.executor.shutdownNow();
        }
        mManager.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void downloadFile(String uri, File target, DownloadConstants.MediaType mediaType, DownloadCategory category,
                             ProgressCallback<File, Exception, Integer> callback) {
        // The ticket is the absolute target path, so add drops a second request for the same
        // target while the first is still active.
        Task task = new Task(target.getAbsolutePath(), uri, target, mediaType, category);
        task.fileCallback = callback;
        // A media server sends its MP4 transcode in two passes: the fix-ups are logged at the end.
        task.twoPassTranscoded = uri.contains(Constants.URL_ID_TRANSCODE_MP4);
        mQueues.get(category).add(task);
    }

    public void downloadMediaCloud(Metadata item, File target, DownloadCategory category,
                                   ProgressCallback<DownloadManager.DownloadResult, Exception, Integer> callback) {
        downloadCloud(item, item.getUrl(), item.getSize(), target, category, callback);
    }

    public void downloadMediaCoverCloud(Metadata item, File target, DownloadCategory category,
                                        ProgressCallback<DownloadManager.DownloadResult, Exception, Integer> callback) {
        // The cover is fetched from the tags' thumbnail path, with no size estimate.
        downloadCloud(item, item.getTags().getThumbPath(), 0, target, category, callback);
    }

    private void downloadCloud(Metadata item, String url, long size, File target, DownloadCategory category,
                               ProgressCallback<DownloadManager.DownloadResult, Exception, Integer> callback) {
        // The CL_ClOUD prefix keeps cloud tickets apart from plain ones with the same target and
        // lets cancelAllInMapForCloud pick them out.
        Task task = new Task(TransferingFileType.CL_ClOUD.getName() + target.getAbsolutePath(), url, target,
                DownloadTaskHelper.getMediaType(item), category);
        task.item = item;
        task.estimatedSize = size;
        task.resultCallback = callback;
        mQueues.get(category).add(task);
    }

    public void cancel(String ticket, DownloadCategory category) {
        mQueues.get(category).cancel(ticket);
    }

    public void cancelAll(DownloadCategory category) {
        mQueues.get(category).cancelAll(null);
    }

    /** Cancels the cloud tasks of the category only. */
    public void cancelAllInMapForCloud(DownloadCategory category) {
        mQueues.get(category).cancelAll(TransferingFileType.CL_ClOUD.getName());
    }

    public void pauseDownload(DownloadCategory category) {
        mQueues.get(category).pause();
    }

    public void resumeDownload(DownloadCategory category) {
        mQueues.get(category).resume();
    }

    public int getTotalTaskCount(DownloadCategory category) {
        // -1 matches any state, so this counts every task of the current round, finished ones
        // included.
        return mQueues.get(category).count(-1);
    }

    public int getCompleteTaskCount(DownloadCategory category) {
        return mQueues.get(category).count(STATE_DONE);
    }

    /** The share of the category's current tasks done, 0 to 1. */
    public float getTotalProgress(DownloadCategory category) {
        return mQueues.get(category).progress();
    }

    /** The tasks of one category; the tasks of the last round stay counted until a new one starts. */
    private class TaskQueue {
        final DownloadCategory category;
        final ExecutorService executor;
        /**
         * Keyed by ticket, in insertion order; re-adding a finished ticket replaces its Task but
         * keeps its place in the order.
         */
        final Map<String, Task> tasks = new LinkedHashMap<>();
        /**
         * While set, add parks new tasks as PAUSED instead of submitting them.
         */
        boolean paused;

        TaskQueue(DownloadCategory category, int threads) {
            this.category = category;
            executor = Executors.newFixedThreadPool(threads);
        }

        synchronized void add(Task task) {
            Task existing = tasks.get(task.ticket);
            // Only an active task blocks a duplicate; a done, failed or cancelled one is replaced,
            // so adding a failed download again retries it.
            if (existing != null && existing.isActive()) {
                LogUtility.getLogger().debug("Already downloading " + task.ticket);
                return;
            }
            // A new round starts once nothing is active, and the old tasks are dropped so totals
            // and progress cover only the new ones; after three done tasks, adding one gives a
            // total of 1, not 4.
            if (isAllDone()) {
                tasks.clear();
            }
            tasks.put(task.ticket, task);
            // An existing target counts as done without a run; because there is no downloader,
            // reportComplete reports status 102 and the file's length.
            if (task.target.exists()) {
                LogUtility.getLogger().debug("Already downloaded " + task.target);
                task.state = STATE_DONE;
                task.percent = 100;
                task.reportComplete();
                report(null);
                return;
            }
            if (paused) {
                task.state = STATE_PAUSED;
            } else {
                task.submit();
            }
        }

        synchronized void cancel(String ticket) {
            Task task = tasks.get(ticket);
            if (task != null) {
                task.cancel();
            }
        }

        synchronized void cancelAll(String ticketPrefix) {
            for (Task task : new ArrayList<>(tasks.values())) {
                // A null prefix matches every ticket.
                if (ticketPrefix == null || task.ticket.startsWith(ticketPrefix)) {
                    task.cancel();
                }
            }
        }

        synchronized void pause() {
            paused = true;
            for (Task task : tasks.values()) {
                // The state is set to PAUSED before stop, so the run's execute finds PAUSED
                // instead of RUNNING and does not mark the task DONE or FAILED. Finished tasks are
                // left alone, and no partial file is deleted.
                if (task.state == STATE_QUEUED || task.state == STATE_RUNNING) {
                    task.state = STATE_PAUSED;
                    task.stop();
                }
            }
        }

        synchronized void resume() {
            paused = false;
            for (Task task : tasks.values()) {
                // A task whose stopped run has not returned yet is skipped here; when that run's
                // execute finds PAUSED with the queue unpaused, it resubmits the task itself.
                if (task.state == STATE_PAUSED && !task.running) {
                    task.submit();
                }
            }
        }

        synchronized int count(int state) {
            int count = 0;
            for (Task task : tasks.values()) {
                if (state < 0 || task.state == state) {
                    count++;
                }
            }
            return count;
        }

        synchronized float progress() {
            if (tasks.isEmpty()) {
                return 0;
            }
            float sum = 0;
            for (Task task : tasks.values()) {
                sum += task.percent;
            }
            // The mean percent of every task, failed and cancelled ones included, scaled to 0..1:
            // tasks at 100, 50 and 0 give 150 / 3 / 100 = 0.5.
            return sum / tasks.size() / 100;
        }

        synchronized boolean isAllDone() {
            for (Task task : tasks.values()) {
                if (task.isActive()) {
                    return false;
                }
            }
            return true;
        }

        /** Tells the download manager where the category stands. */
        void report(Exception e) {
            boolean allDone;
            int total;
            int completed;
            int errors;
            float percent;
            // One snapshot is taken under the lock, and the manager is called after the lock is
            // released, so its callback never runs while holding this queue's monitor.
            synchronized (this) {
                allDone = isAllDone();
                total = count(-1);
                completed = count(STATE_DONE);
                errors = count(STATE_FAILED);
                percent = progress();
            }
            mManager.callback(category, allDone, total, completed, errors, percent, e);
        }
    }

    /** One file to download, run by a fresh Downloader each time it starts or resumes. */
    private class Task implements IOnUpdateListener {
        final String ticket;
        final String uri;
        final File target;
        final DownloadConstants.MediaType mediaType;
        final DownloadCategory category;
        ProgressCallback<File, Exception, Integer> fileCallback;
        ProgressCallback<DownloadManager.DownloadResult, Exception, Integer> resultCallback;
        boolean twoPassTranscoded;
        Metadata item;
        long estimatedSize;

        /**
         * These are written on one thread and read on others; percent is set by onStatusUpdate
         * without the queue's lock. running is true only while execute owns a run, and it tells
         * cancel and resume whether that thread will finish the job.
         */
        volatile int state = STATE_QUEUED;
        volatile int percent;
        volatile boolean running;
        /**
         * The newest run; execute and onStatusUpdate compare against it by identity to ignore
         * older runs.
         */
        Downloader downloader;
        Future<?> future;

        Task(String ticket, String uri, File target, DownloadConstants.MediaType mediaType, DownloadCategory category) {
            this.ticket = ticket;
            this.uri = uri;
            this.target = target;
            this.mediaType = mediaType;
            this.category = category;
        }

        boolean isActive() {
            return state == STATE_QUEUED || state == STATE_RUNNING || state == STATE_PAUSED;
        }

        /** Queues a new run (the queue's lock is held). */
        void submit() {
            state = STATE_QUEUED;
            // Each start or resume builds a new Downloader with the same settings, so an old run
            // never shares state with the new one.
            Downloader run = new Downloader(category);
            run.setSrcUrl(uri);
            run.setTargetFilePath(target.getAbsolutePath());
            run.setTicket(ticket);
            run.setMediaType(mediaType);
            run.setTwoPassTranscoded(twoPassTranscoded);
            run.mediaItem = item;
            run.estimatedSize = estimatedSize;
            run.setUpdateListener(this);
            downloader = run;
            // The lambda captures this run, so execute can check that it is still the current one.
            future = mQueues.get(category).executor.submit(() -> execute(run));
        }

        /** Stops the running download, or keeps the queued one from starting (the queue's lock is held). */
        void stop() {
            // cancel(true) also interrupts the pool thread. If the future has not started yet,
            // execute never runs and the task keeps the state its caller set.
            if (downloader != null) {
                downloader.interrupt();
            }
            if (future != null) {
                future.cancel(true);
            }
        }

        void cancel() {
            if (!isActive()) {
                return;
            }
            state = STATE_CANCELLED;
            stop();
            // A run that is on a thread sees CANCELLED in execute and calls finishCancelled there,
            // so the cleanup and the error report happen once either way.
            if (!running) {
                finishCancelled();
            }
        }

        private void finishCancelled() {
            // Removes the partial file beside the target; the task's callbacks then get a
            // CancellationException.
            new File(target.getAbsolutePath() + ".tmp").delete();
            reportError(new CancellationException("Download cancelled: " + target.getName()));
            mQueues.get(category).report(null);
        }

        private void execute(Downloader run) {
            TaskQueue queue = mQueues.get(category);
            synchronized (queue) {
                // Returns when the task was paused or cancelled while waiting, or when a newer run
                // has replaced this one.
                if (state != STATE_QUEUED || run != downloader) {
                    return;
                }
                state = STATE_RUNNING;
                running = true;
            }
            run.run();
            // The same Downloader runs again, up to MAX_RETRIES times, unless a pause or cancel
            // has interrupted it.
            while (run.getStatus() == -101 && run.getErrorCode() == -101 && run.getRetries() < MAX_RETRIES
                    && !run.isInterrupted()) {
                run.incRetries();
                LogUtility.getLogger().warn("Retry " + run.getRetries() + " of " + ticket);
                run.run();
            }
            // A stop interrupts the thread too; the callbacks below run without that flag.
            Thread.interrupted();
            int outcome;
            synchronized (queue) {
                running = false;
                if (state == STATE_RUNNING) {
                    // Only a task still RUNNING takes the run's result: status 102 gives DONE and
                    // anything else gives FAILED. A pause or cancel set in the meantime is kept.
                    state = run.getStatus() == 102 ? STATE_DONE : STATE_FAILED;
                }
                outcome = state;
            }
            // The callbacks and reports below run after the queue's lock is released.
            switch (outcome) {
                case STATE_DONE:
                    percent = 100;
                    reportComplete();
                    queue.report(null);
                    break;
                case STATE_FAILED:
                    Exception e = new IOException("Download failed (" + run.getErrorCode() + "): " + target.getName());
                    reportError(e);
                    queue.report(e);
                    break;
                case STATE_CANCELLED:
                    finishCancelled();
                    break;
                case STATE_PAUSED:
                    synchronized (queue) {
                        // Resumed while this run was stopping: run again.
                        if (!queue.paused) {
                            submit();
                        }
                    }
                    // The manager is told in both cases, whether the task was resubmitted or stays
                    // paused.
                    queue.report(null);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStatusUpdate(Downloader source, int status, String message) {
            // Only progress status 103 from the current run updates percent and the callbacks, and
            // each such tick also sends the category's totals to the manager. Negative statuses
            // are only logged.
            if (status == 103 && source == downloader) {
                percent = source.getCurrentPercent();
                if (fileCallback != null) {
                    fileCallback.progress(percent);
                }
                if (resultCallback != null) {
                    resultCallback.progress(percent);
                }
                mQueues.get(category).report(null);
            } else if (status < 0) {
                LogUtility.getLogger().debug(ticket + ": " + status + " " + message);
            }
        }

        void reportComplete() {
            if (fileCallback != null) {
                fileCallback.complete(target);
            }
            if (resultCallback != null) {
                Downloader run = downloader;
                // With no run (the target was already there), the result uses status 102 and the
                // file's length; otherwise it uses the run's status and downloaded size.
                resultCallback.complete(new DownloadManager.DownloadResult(uri, target.getAbsolutePath(),
                        run == null ? 102 : run.getStatus(), "completed", run == null ? target.length() : run.getDownloadedSize()));
            }
        }

        void reportError(Exception e) {
            if (fileCallback != null) {
                fileCallback.error(e);
            }
            if (resultCallback != null) {
                resultCallback.error(e);
            }
        }
    }
}
