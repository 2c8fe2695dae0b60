/*
 * Downloads one URL to a local path on a worker thread, resuming from a ".tmp" file with an HTTP
 * Range request and renaming that file into place once the body has been received. run() picks a
 * thread priority from the category, builds the OkHttp client if none is set and calls download().
 * download() claims the target path in a static set shared by every instance, streams the response
 * into the temp file and reports each stage through updateStatus to the listener. When two-pass
 * transcoding is enabled, a finished temp file holds media followed by an appended command log;
 * handleTwoPassTranscode cuts the log off and replays its seek and write commands onto the media
 * before the rename. The URL and target path are read once at the start of download(), so their
 * setters belong before run().
 */
package com.torletro.powerplayer.spark.download;

import android.os.Environment;
import android.os.Process;

import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.spark.powercinema.kernel.CLRunnable;
import com.torletro.powerplayer.util.HttpUtil;
import com.torletro.powerplayer.util.LogUtility;
import com.torletro.powerplayer.util.MiscUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

public class Downloader extends CLRunnable implements IDownloader {
    private static final String TAG = "Downloader";
    private static final boolean bDebug = false;

    /**
     * Used twice: as the size of the read buffer in the copy loop and as the buffer size of the
     * BufferedOutputStream, so each chunk read is at most one output buffer.
     */
    private static final int BUFFER_SIZE = 0x40000;  // 256 KB
    /**
     * Milliseconds (90 s each), handed to HttpUtil only when run() has to create the client
     * itself.
     */
    protected static final int SOCKET_TIMEOUT = 90 * 1000;
    protected static final int CONNECTION_TIMEOUT = 90 * 1000;

    /**
     * Target paths currently being written by any downloader in the process; every access to it
     * synchronizes on the set itself.
     */
    protected static Set<String> sLockFileSet = new HashSet<String>();

    // target fields
    protected String mSrcUrl;
    protected String mTargetFilePath;
    protected DownloadConstants.MediaType mMediaType = DownloadConstants.MediaType.UNKNOWN;
    protected String mMimeType = null;
    protected String mTicket;

    // status fields
    protected int mStatus = 99;
    /**
     * 0 while nothing has failed; download() sets 100 when the path is locked elsewhere, -101 for
     * network or HTTP failures, -103 when writing the temp file fails and -104 when a 416 reply
     * does not match the local size.
     */
    protected int mErrorCode = 0;
    protected IOnUpdateListener mListener = null;
    protected long mTargetSize = 0;
    /**
     * When above zero it replaces the size taken from the response, so percentages are computed
     * against this value instead.
     */
    protected long estimatedSize = 0;
    protected long mDownloadedSize = 0;
	/**
	 * Fixed at construction; run() uses it to choose the thread priority.
	 */
	protected final IDownloader.DownloadCategory mCategory;


	protected OkHttpClient mClient = null;
    /**
     * Only counted here through incRetries(); download() itself never reads it.
     */
    protected int mRetries = 0;

    /**
     * Always the target path plus ".tmp"; it is kept when a download stops so the next run can
     * resume from its length.
     */
    protected String mTmpDownloadFile = null;

    /**
     * Read by download() only after the body has been fully received.
     */
    protected boolean mTwoPassTranscoded = false;

    protected Metadata mediaItem = null;
    /**
     * Holds the growth since the previous progress step, not the total: going from 5% to 7% stores
     * 0.02.
     */
    protected float mPercent = 0;
    /**
     * Whole percent from 0 up, recomputed after every chunk written.
     */
    protected int mCurrentPercentage = 0;

    // Two-pass transcoding
    final String LOG_FILE_SUFFIX = ".log";
    final int logBufferSize = 8192;
    /**
     * Bytes read from the end of the transcoded file to find the decimal log size on its last
     * line.
     */
    final int sizeOfSearchLogSizeBuffer = 12;
    /**
     * readline reads this many bytes per call, so a log command line must fit in 32 bytes
     * including its "\r\n".
     */
    final int lineBufferSize = 32;

    // Two-pass transcoding tag
    final String TAG_SEEK = "seek:";
    /**
     * Log commands are "seek:<origin>,<offset>" and "write:<size>", each ending in "\r\n"; a write
     * line is followed by <size> raw bytes and another "\r\n".
     */
    final String TAG_WRITE = "write:";

    /**
     * Target of one seek command; the media position used is origin + offset, either of which may
     * be negative.
     */
    private class SeekInfo {
        public long origin;
        public long offset;
    }

    /**
     * Byte count of the payload that follows one write command in the log.
     */
    private class WriteInfo {
        public int size;
    }

	protected Downloader(IDownloader.DownloadCategory category) {
		mCategory = category;
	}

    // Create HTTP request instance, please override it if needed
    protected Request createRequest(String url) {
        // Used for the first request and for the size check on 416; a resumed download builds its
        // own Range request from mSrcUrl instead.
        return new Request.Builder().url(url).build();
    }

    /**
     * Synchronized on this instance, the same monitor as setTwoPassTranscoded and
     * isTwoPassTranscoded, so those block while a download runs.
     */
    private synchronized void download() {
        // Cleared per run so a code from an earlier attempt does not stick to this one.
        mErrorCode = 0;

        // Checked before the lock is taken, so a stopped downloader never claims the path.
        if (isInterrupted()) {
            updateStatus(-100, "Stop downloading");
            return;
        }

        // sLockFileSet is static and shared by every downloader, so only one of them works on a
        // given target path at a time; the check and the lock are one step under its monitor.
        synchronized (sLockFileSet) {
            // Returning here, outside the try, skips the finally block, so the lock owned by the
            // other downloader is not released.
            if (isLockedFile(mTargetFilePath)) {
                mErrorCode = 100;
                onForceThreadTerminated("The file is being downloaded by another downloader!");
                return;
            } else {
                lockFile(mTargetFilePath);
            }
        }

        Response response = null;
        Request request = createRequest(mSrcUrl);

        mTmpDownloadFile = mTargetFilePath + ".tmp";

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        boolean isFinished = false;
        String errorMessage = null;

        File tmpFile = new File(mTmpDownloadFile);

        final long time_beginning = System.currentTimeMillis();
        LogUtility.getLogger().debug("Download begining "+ mTicket);
        LogUtility.getLogger().debug("Download url:"+ mSrcUrl);
        LogUtility.getLogger().debug("Downloaded file name:"+ mTargetFilePath);
        // Reset first, then set to the temp file's length, so a resumed run counts the bytes
        // already on disk.
        mDownloadedSize = 0L;
try {
    updateStatus(100, "Preparing download");
    if (tmpFile.exists())
        mDownloadedSize = tmpFile.length();

    Request mreq = request;
    // A partial file asks only for the rest: with 1048576 bytes on disk the header is
    // "bytes=1048576-".
    if (mDownloadedSize>0) {
        mreq = new Request.Builder().url(mSrcUrl).addHeader("Range", "bytes="+mDownloadedSize+"-").build();
    }

    updateStatus(100, "Executing request");
    long time_request_begin = System.currentTimeMillis();
    // Blocking call on this thread; timeouts surface as the exceptions caught below.
    response = mClient.newCall(mreq).execute();
    long time_request_end = System.currentTimeMillis();
    LogUtility.getLogger().warn("T(request-response)=\t"+(time_request_end - time_request_begin));

    updateStatus(100, "Handling response");

    LogUtility.getLogger().debug(response.message() + " "+ mTicket);
    switch (response.code()) {
        case 200:
        case 206:
            if (response.code()==206) {
                final String range = response.header("Content-Range");
                // The total after the slash is the full size: "bytes 1048576-4999999/5000000"
                // gives 5000000, not the length of this part.
                mTargetSize = Long.parseLong(range.substring(range.indexOf('/')+1));
            } else {
                // The whole file (a server that ignores the Range): it replaces the partial data.
                mTargetSize = response.body().contentLength();
                // OkHttp reports -1 here when the server sends no length.
                mDownloadedSize = 0;
            }
            fos = null;
            // Folder creation runs under the shared lock so downloaders do not race on the same
            // parent directories.
            synchronized (sLockFileSet) {
                File tmpDownloadFileFolder = tmpFile.getParentFile();
                if (!tmpDownloadFileFolder.exists()) {
                    tmpDownloadFileFolder.mkdirs();
                }
            }
            // Append the rest (206) only while the temp file is shorter than the full size.
            // Otherwise the temp file is overwritten from the start.
            if (response.code()==206 && tmpFile.exists() && tmpFile.length()<mTargetSize)
                fos = new FileOutputStream(tmpFile, true);
            else
                fos = new FileOutputStream(tmpFile);

            bos = new BufferedOutputStream(fos, BUFFER_SIZE);
            InputStream instream = response.body().byteStream();

            // use the estimated size when one is given
            if (estimatedSize>0) {
                // This also overrides the Content-Range total parsed above.
                mTargetSize = estimatedSize;
            }

            LogUtility.getLogger().debug("file size:" + mTargetSize + " bytes"+ " "+ mTicket);

            byte[] tmpByte = new byte[BUFFER_SIZE];
            int oldProgress = 0;
            int length = 0;

            updateStatus(101, "Downloading");
            // read() runs before the interrupt check, so a chunk read just as the thread is
            // interrupted is neither written nor counted.
            while ((length = instream.read(tmpByte))>-1 && !isInterrupted()) {
                mDownloadedSize += length;
                try {
                    bos.write(tmpByte, 0, length);
                } catch(IOException e) {
                    // Marks a local write failure; the IOException catch below keeps this code
                    // instead of replacing it with -101.
                    mErrorCode = -103;
                    throw e;
                }

                // Example: 3,000,000 of 10,000,000 bytes gives floor(30.0) = 30.
                mCurrentPercentage = (int) Math.floor(mDownloadedSize / (double) mTargetSize * 100);

		        // Reported only when the whole percent changes, so a 256 KB chunk that stays
		        // within one percent causes no update.
		        if (oldProgress != mCurrentPercentage){
		    		this.setProgressPercent ((float)
							(mCurrentPercentage-oldProgress)/100);
		    		oldProgress = mCurrentPercentage;
                    updateStatus(103, "Update Progress");
					LogUtility.getLogger().trace("onProgress: " + mCurrentPercentage + "% " + mDownloadedSize + "/" + mTargetSize);
			    }
            }

            // Finished means the stream reached its end without an interrupt; the partial temp
            // file stays on disk otherwise.
            if (!isInterrupted()) {
                isFinished = true;
                long time_received_end = System.currentTimeMillis();
                LogUtility.getLogger().warn("T(downloaded-response)=\t"+(time_received_end - time_request_end));
            } else {
                // close the streams when interrupted
                LogUtility.getLogger().warn("Interrupted: "+ mTicket);
                MiscUtils.closeIOStream(fos);
                MiscUtils.closeIOStream(bos);
            }

            break;

        // The server refused the range, which happens when the temp file already reaches or passes
        // the end; a full GET decides whether the local copy is complete.
        case 416:
            if(checkIsFileSizeMatched()){
                isFinished = true;
            }else{
                errorMessage = "File size is mismatched";
                mErrorCode = -104;
            }
            break;

        // The temp file is deleted so the next attempt starts from zero instead of resending the
        // same range.
        case 406:
            LogUtility.getLogger().error("Status Code:" + response.code());
            errorMessage = "HTTP_NOT_ACCEPTABLE";
            mErrorCode = -101;
            tmpFile.delete();
            break;

        default:
            LogUtility.getLogger().error("Status Code:" + response.code());
            errorMessage = "Other error";
            mErrorCode = -101;
            break;
    }

    // Closed before transcoding so buffered bytes reach the file before handleTwoPassTranscode
    // reopens it; if that step throws, the Exception catch below clears isFinished and the rename
    // is skipped.
    MiscUtils.closeIOStream(bos);
    MiscUtils.closeIOStream(fos);

    if (isFinished && isTwoPassTranscoded())
        handleTwoPassTranscode(tmpFile);
} catch (ConnectTimeoutException e) {
    // Network failures always overwrite the error code with -101.
    LogUtility.getLogger().error(e.getLocalizedMessage() + " "+ mTicket);
    isFinished = false;
    errorMessage = e.toString();
    mErrorCode = -101;
} catch (SocketTimeoutException e) {
    LogUtility.getLogger().error(e.getLocalizedMessage() + " "+ mTicket);
    isFinished = false;
    errorMessage = e.toString();
    mErrorCode = -101;
} catch(SocketException e) {
    LogUtility.getLogger().error(e.getLocalizedMessage() + " "+ mTicket);
    isFinished = false;
    errorMessage = e.toString();
    mErrorCode = -101;
} catch(InterruptedIOException e) {
    LogUtility.getLogger().error("java.io.InterruptedIOException" + " "+ mTicket);
    isFinished = false;
    errorMessage = e.toString();
    mErrorCode = -101;
} catch(IOException e) {
    LogUtility.getLogger().error(e.getLocalizedMessage() + " "+ mTicket);
    e.printStackTrace();
    isFinished = false;
    errorMessage = e.toString();
    // Keeps -103 from a failed write; only an unset code becomes -101.
    if (mErrorCode == 0)
        mErrorCode = -101;
} catch (IllegalStateException e) {
    LogUtility.getLogger().error(e.getLocalizedMessage() + " "+ mTicket);
    e.printStackTrace();
    isFinished = false;
    errorMessage = e.toString();
    if (mErrorCode == 0)
        mErrorCode = -101;
} catch(Exception e) {
    LogUtility.getLogger().error(e.getLocalizedMessage() + " "+ mTicket);
    e.printStackTrace();
    isFinished = false;
    errorMessage =e.toString();
    if (mErrorCode == 0)
        mErrorCode = -101;
} finally {

LogUtility.getLogger().debug("Release "+ getTicket());
        // Runs for every path that took the lock, so the target is always released even after an
        // exception.
        unlockFile(mTargetFilePath);

        // Close output stream
        MiscUtils.closeIOStream(bos);
        MiscUtils.closeIOStream(fos);

        if (response != null)
            response.close();
        // Drops pooled connections so none stay open after this download.
        mClient.connectionPool().evictAll();

        // The temp file becomes the target only here; an error or stop leaves it under its ".tmp"
        // name for a later resume.
        if (isFinished) {
            LogUtility.getLogger().debug("Download completed, rename file "+ mTmpDownloadFile + " to " + mTargetFilePath);
            tmpFile.renameTo(new File(mTargetFilePath));
            onComplete("Download is completed in "+ (System.currentTimeMillis()-time_beginning) +" ms");
        } else if (!isInterrupted()) {
            if (errorMessage==null) {
                errorMessage = "Unknown";
            }
            onError(errorMessage);
        } else {
            updateStatus(-100, "Stop downloading");
        }
}	}

    /**
     * Issues a full GET of the source and closes it unread: it matches only if the reported
     * content length equals the bytes already held locally. An unknown length (-1) never matches.
     * A failed request throws, so its error is reported and not taken for a mismatch.
     */
    private boolean checkIsFileSizeMatched() throws IOException {
        Response response = null;
        boolean isMatched = false;
        response = mClient.newCall(createRequest(mSrcUrl)).execute();

        final long remoteSize = response.body().contentLength();
        response.close();

        if(remoteSize == mDownloadedSize){
            isMatched = true;
        }else{
            LogUtility.getLogger().error("Remote file size = "
                    + remoteSize + ", but local file size = "
                    + mDownloadedSize);
        }
        return isMatched;
    }

    @Override
    public void run() {
        // Manual downloads run at background priority, any other category at the lower lowest
        // priority.
        if ( getCategory() == DownloadCategory.MANUAL )
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        else
            Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        Thread.currentThread().setName(TAG + ": " + mSrcUrl);

        // A client already placed in mClient is reused; otherwise one is built with the 90 s
        // timeouts.
        if(mClient == null) {
            mClient = HttpUtil.getHttpClient(SOCKET_TIMEOUT, CONNECTION_TIMEOUT, true);
        }

        download();
        Thread.currentThread().setName(TAG + ": Idle");
    }

    public String getFilepath() {
        return this.mTargetFilePath;
    }

    @Override
    public void interrupt() {
        LogUtility.getLogger().warn("interrupt.");
        super.interrupt();
    }

    public void setSrcUrl(String url) {
        this.mSrcUrl = url;
    }

    public void setTargetFilePath(String filepath) {
        this.mTargetFilePath = filepath;
    }

    /**
     * Returns this so setters can be chained.
     */
    public Downloader setUpdateListener(IOnUpdateListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public IOnUpdateListener getUpdateListener() {
        return this.mListener;
    }

    public String getSrcUrl() {
        return this.mSrcUrl;
    }

    public Downloader setTicket(String ticket) {
        this.mTicket = ticket;
        return this;
    }

    @Override
    public String getTicket() {
        return this.mTicket;
    }

    public Downloader setMediaType(DownloadConstants.MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    public DownloadConstants.MediaType getMediaType() {
        return mMediaType;
    }

    public String getMimeType() {
        return mMimeType;
    }

    /**
     * The set's monitor is reentrant, so this also works when called inside download()'s
     * synchronized block.
     */
    protected void lockFile(String filepath) {
        synchronized(sLockFileSet) {
            sLockFileSet.add(filepath);
        }
    }

    public int getStatus() {
        return mStatus;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public long getTargetSize() {
        return mTargetSize;
    }

    public long getDownloadedSize() {
        return mDownloadedSize;
    }

    /**
     * Answers for this moment only; download() calls it and lockFile under one monitor so nothing
     * can claim the path in between.
     */
    protected boolean isLockedFile(String filepath) {
        synchronized(sLockFileSet) {
            if (sLockFileSet.contains(filepath))
                return true;
            return false;
        }
    }
    protected void unlockFile(String filepath) {
        synchronized(sLockFileSet) {
            sLockFileSet.remove(filepath);
        }
    }

    /**
     * Only increments; the value is left for callers to read through getRetries().
     */
    public void incRetries() {
        mRetries++;
    }

    public int getRetries() {
        return mRetries;
    }

    protected void onComplete(String msg) {
        updateStatus(102, msg);
    }

    /**
     * Status values used in this class: 100 preparing, 101 downloading, 103 progress, 102
     * completed, -100 stopped or refused, -101 failed; the listener is called synchronously on the
     * downloading thread.
     */
    protected void updateStatus(final int status, final String message) {
        mStatus = status;
        if (mListener != null)
            mListener.onStatusUpdate(this, status, message);
    }

    protected void onForceThreadTerminated(String msg) {
        updateStatus(-100, msg);
    }

    protected void onError(String msg) {
        updateStatus(-101, msg);
    }

    /**
     * Synchronized on this instance, so a call made during download() waits until that run ends.
     */
    synchronized Downloader setTwoPassTranscoded(boolean enable) {
        mTwoPassTranscoded = enable;
        return this; 
    }

    synchronized boolean isTwoPassTranscoded() {
        return mTwoPassTranscoded;
    }

    // Handle two-pass transcoding
    private void handleTwoPassTranscode(File file) throws Exception {
        // Expected layout of the file: original media, then logSize bytes of commands, then the
        // log size in decimal digits as the last line; the log is moved to a side file, the media
        // is truncated and the commands are replayed onto it.
        RandomAccessFile mediaFile = null;
        RandomAccessFile logFile = null;
        File tmpLogFile = null;
        FileOutputStream tmpLogFileOutputStream = null;

        try {
            mediaFile = new RandomAccessFile(file, "rw");
            long mediaSize = file.length();
            long offset;
            int searchLogSizeFromEnd = sizeOfSearchLogSizeBuffer;
            // Start of the last 12 bytes; a file of 12 bytes or fewer is rejected below.
            long readIndex = mediaSize - searchLogSizeFromEnd;

            if (readIndex <= 0) {
                LogUtility.getLogger().error("handleTwoPassTranscode: error, Unexpected media size:" + mediaSize);
                throw new Exception("Unexpected media size:" + mediaSize);
            }

            // get printed log size in last line
            mediaFile.seek(readIndex);
            byte[] buf = new byte[searchLogSizeFromEnd];
            int size = mediaFile.read(buf);
            int index = size - 1;
            // Scans backwards for the last newline, so only the digits after it count as the size.
            while (index >= 0) {
                if (buf[index] == '\n') {
                    break;
                }
                index--;
            }

            // Only logged: with no newline, index stays -1 and the whole 12-byte tail is handed to
            // parseInt.
            if (index < 0) {
                LogUtility.getLogger().error("handleTwoPassTranscode: error, cannot find the newline character");
            }

            // Example: a tail ending in "\n1500" gives logSize 1500 and 4 digit bytes.
            int logSize = Integer.parseInt(new String(MiscUtils.getBytesOfRange(buf, index + 1, size)));

            LogUtility.getLogger().debug("handleTwoPassTranscode: log size = " + logSize);

            // move the log from media.mp4 to media.mp4.log
            long originMediaSize = mediaSize - logSize - (size - index - 1);
            // With mediaSize 10000, logSize 1500 and 4 digits, the media ends at 10000 - 1500 - 4
            // = 8496, and the newline before the digits lies inside the log.
            if (logSize < 0 || originMediaSize < 0) {
                LogUtility.getLogger().error("handleTwoPassTranscode: error, Unexpected log size:" + logSize + " mediaSize:" + mediaSize);
                throw new Exception("Unexpected log size:" + logSize);
            }
            long sizeToRead = logSize;
            // Named after the final target path, not the temp file, and deleted in the finally
            // block.
            String logName = mTargetFilePath + LOG_FILE_SUFFIX;
            tmpLogFile = new File(logName);

            offset = originMediaSize;
            tmpLogFileOutputStream = new FileOutputStream(tmpLogFile);
            mediaFile.seek(offset);
            buf = new byte[logBufferSize];
            boolean endOfFile = false;

            // Copies whole buffers, so the trailing digits are copied too: for logSize 1500 one
            // read returns 1504 bytes; the replay loop stops at logSize and never reaches them.
            while (true) {
                int readSize = mediaFile.read(buf);
                if (readSize > 0)
                    tmpLogFileOutputStream.write(buf, 0, readSize);

                if (endOfFile = (readSize <= 0 ? true : false))
                    break;

                sizeToRead -= readSize;
                if (sizeToRead > 0)
                    continue;
                
                break;
            }
            tmpLogFileOutputStream.close();
            // Cuts the file back to the original media; every later seek and write works within
            // these bytes.
            mediaFile.setLength(originMediaSize);   // remove logs

            logFile = new RandomAccessFile(tmpLogFile, "r");

            // read log commands from log file
            logFile.seek(0);
            offset = 0;
            boolean eof = false;

            // Runs until the parsed position reaches logSize; each pass handles one command line.
            while (!eof) {
                if (!(offset < logSize)) {
                    eof = true;
                    break;
                }

                String lineBuf = readline(logFile);
                // The 2 skips "\r\n"; counting chars as bytes holds for the ASCII command lines.
                offset = (offset + lineBuf.length() + 2);
                // readline consumed up to 32 bytes, so the file pointer is moved back to just
                // after the line.
                logFile.seek(offset);

                if (lineBuf.startsWith (TAG_SEEK)) {
                    SeekInfo seekInfo = parseSeekInfo(lineBuf);
                    if (seekInfo != null) {
                        // Seeks outside 0 to the truncated media size are logged and ignored,
                        // leaving the media position unchanged.
                        if (seekInfo.origin + seekInfo.offset >= 0 && seekInfo.origin + seekInfo.offset <= originMediaSize) {
                            mediaFile.seek(seekInfo.origin + seekInfo.offset);
                        } else {
                            LogUtility.getLogger().error("Out-of-bounds: offset=" + (seekInfo.origin + seekInfo.offset) + " mediaSize=" + originMediaSize);
                        }
                    } else {
                        LogUtility.getLogger().error("Un-well formatted seek info.");
                    }
                } else if (lineBuf.startsWith(TAG_WRITE)) {
                    WriteInfo writeInfo = parseWriteInfo(lineBuf);
                    if (writeInfo != null) {
                        // A payload that would run past logSize is skipped entirely and only
                        // logged.
                        if (writeInfo.size >= 0 && offset + writeInfo.size <= logSize) {
                            int writtenBytes = 0;
                            int readSize = 0;
                            do {
                                // Example: write:20000 copies 8192, 8192 and then 3616 bytes.
                                int limitSize = writeInfo.size - writtenBytes;
                                if (limitSize > logBufferSize) {
                                    limitSize = logBufferSize;
                                }
                                readSize = logFile.read(buf);
                                if (readSize > 0) {
                                    if (limitSize > readSize) {
                                        limitSize = readSize;
                                    }
                                    mediaFile.write(buf, 0, limitSize);
                                    writtenBytes += limitSize;
                                    offset += limitSize;
                                    // The read may have taken more than limitSize bytes, so the
                                    // pointer is reset to just after what was copied.
                                    logFile.seek(offset);
                                }
                            } while (readSize > 0 && writtenBytes < writeInfo.size);

                            offset += 2;    // skip \r\n
                            logFile.seek(offset);
                        } else {
                            LogUtility.getLogger().error("Out-of-bounds: offset=" + offset + " dataSize=" + writeInfo.size + " logSize=" + logSize);
                        }
                    } else {
                        LogUtility.getLogger().error("Un-well formatted write info.");
                    }
                } else {
                    LogUtility.getLogger().error("handleTwoPassTranscode: unknown tag in line: " + lineBuf);
                }
            }
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        } finally {
            // Both files are closed and the log file is removed whether the replay succeeded or
            // threw.
            if (mediaFile != null)
                try {
                    mediaFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (logFile != null)
                try {
                    logFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            MiscUtils.closeIOStream(tmpLogFileOutputStream);

            if (tmpLogFile != null) {
                tmpLogFile.delete();
                tmpLogFile = null;
            }
        }
    }

    /**
     * Reads one 32-byte block and returns the bytes before the first "\r\n"; with no "\r\n" it
     * returns all but the last byte read, and at end of file an empty string.
     */
    private String readline(RandomAccessFile logFile) {
        byte buf[] = new byte[lineBufferSize];
        int i = 0;
        try {
            int readSize = logFile.read(buf);
            while (i < readSize - 1) {
                if ((buf[i] == '\r') && (buf[i + 1] == '\n')) {
                    break;
                }
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        String line = new String(MiscUtils.getBytesOfRange(buf, 0, i));
        LogUtility.getLogger().debug("tag = " + line);
        return line;
    }

    /**
     * Example: "seek:100,-20" gives origin 100 and offset -20, so the media position becomes 80.
     */
    private SeekInfo parseSeekInfo(String line) {
        if (!line.startsWith(TAG_SEEK)) {
            return null;
        }

        int commaIndex = line.indexOf(',', TAG_SEEK.length());
        String originStr = line.substring(TAG_SEEK.length(), commaIndex);
        String offsetStr = line.substring(commaIndex + 1, line.length());

        SeekInfo seekInfo = null;
        if (originStr != null && originStr.length() > 0 && offsetStr != null && offsetStr.length() > 0) {
            seekInfo = new SeekInfo();
            seekInfo.origin = Long.parseLong(originStr);
            seekInfo.offset = Long.parseLong(offsetStr);
        }
        return seekInfo;
    }

    /**
     * Example: "write:4096" gives a size of 4096 bytes.
     */
    private WriteInfo parseWriteInfo(String line) {
        if (!line.startsWith(TAG_WRITE)) {
            return null;
        }

        String sizeStr = line.substring(TAG_WRITE.length(), line.length());
        WriteInfo writeInfo = null;
        if (sizeStr != null && sizeStr.length() > 0) {
            writeInfo = new WriteInfo();
            writeInfo.size = Integer.parseInt(sizeStr);
        }

        return writeInfo;
    }

    protected File getTargetDirectory() {
        return getTargetDirectory("");
    }

    /**
     * Mime types starting with image, video or audio set the media type first; any type other than
     * image, video or music leads to null.
     */
    protected File getTargetDirectory(String appendPath) {
        if (mMimeType != null) {
            mMimeType = mMimeType.toLowerCase(Locale.US);
            if (mMimeType.startsWith("image")) {
                mMediaType = DownloadConstants.MediaType.IMAGE;
            } else if (mMimeType.startsWith("video")) {
                mMediaType = DownloadConstants.MediaType.VIDEO;
            } else if (mMimeType.startsWith("audio")) {
                mMediaType = DownloadConstants.MediaType.MUSIC;
            }
        }

        if (mMediaType == DownloadConstants.MediaType.MUSIC || mMediaType == DownloadConstants.MediaType.VIDEO || mMediaType == DownloadConstants.MediaType.IMAGE) {
            switch (mMediaType) {
                case IMAGE:
                    // appendPath is joined to the directory path as plain text, so it needs its
                    // own leading separator.
                    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +appendPath);
                case VIDEO:
                    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) +appendPath);
                case MUSIC:
                    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) +appendPath);
                default:
                    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +appendPath);
            }
        }
        return null;
    }

	@Override
	public final DownloadCategory getCategory() {
		return mCategory;
	}

    /**
     * Returns the file unchanged when it does not exist; otherwise tries numbered names in the
     * same folder: "clip.mp4" becomes "clip[2].mp4", then "clip[3].mp4", until one is free.
     */
    protected static File generateNewFilename(File file) {
        File parentDir = file.getParentFile();
        String filename = file.getName();
        String extension = MiscUtils.getExtension(filename);

        if (extension != null) {
            // The extension is taken without its dot, so it and one more character are cut:
            // "clip.mp4" leaves "clip".
            filename = filename.substring(0, filename.length() - extension.length() - 1);
            extension = "." + extension;
        } else {
            extension = "";
        }
        int fileNum = 2;

        StringBuilder sb = new StringBuilder();

        while(file.exists()) {
            sb.delete(0, sb.length());
            sb.append(filename)
                    .append("[").append(String.valueOf(fileNum)).append("]")
                    .append(extension);

            file = new File(parentDir, sb.toString());

            fileNum++;
        }

        return file;
    }
    
    private void setProgressPercent (float progress)
    {
    	this.mPercent = progress;
    }

    /**
     * Progress since the previous step, as a fraction (0.01 per percent), not the total done;
     * getCurrentPercent gives the total.
     */
    public float getProgressPercent () {
    	return this.mPercent;
    }

    public int getCurrentPercent () {
    	return this.mCurrentPercentage;
    }
    public Metadata getMetadata() {
        return mediaItem;
    }
}
