/*
 * Downloads one weather-data source and installs its files into a chosen directory, reporting each
 * saved file to a delegate. When Java 7 is available, it opens the URL itself, takes a file name
 * from the Content-disposition header or from the given local file, unwraps gzip encoding and
 * shows a progress monitor. It then either copies a zip to a temp file and extracts its .epw and
 * .txt entries, or saves a single .epw stream. Otherwise, on Mac OS X, it runs curl in the target
 * directory. One byte array, and the ByteBuffer wrapping it, are shared by every copy step of one
 * install.
 */
package heed.epw;

import heed.logging.Logger;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.ProgressMonitor;
import javax.swing.ProgressMonitorInputStream;

final class EPWDataSource
{
    private static final String EPW_EXTENSION = ".epw";
    private static final String TEXT_EXTENSION = ".txt";
    private static final String ZIP_EXTENSION = ".zip";
    private static final String USER_AGENT_PROPERTY_KEY = "User-Agent";

    /**
     * Signals a downloaded zip that holds no .epw entry. Its message comes from a bundle format
     * that receives the zip path as {0}.
     */
    static class NoEPWZipEntryException extends IOException
    {
        NoEPWZipEntryException(final String s)
        {
            super(s);
        }
    }

    /**
     * Computed once when the class loads, as 'java/' followed by the running JVM's version string.
     */
    private static final String USER_AGENT_PROPERTY_VALUE = "java/" + System.getProperty("java.version");
    private static final String TEMP_FILE_PREFIX = "TEMP_";
    private static final String CONTENT_ENCODING_GZIP = "gzip";
    /**
     * The whole header must match: 'attachment;filename="site.zip"' yields site.zip, while a space
     * after the semicolon makes the match fail.
     */
    private static final String CONTENT_DISPOSITION_HEADER_PATTERN_TEXT = "attachment;filename=\"?([^\"]*)\"?";
    /**
     * Size of the single array that backs every copy loop in an install.
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * Case-insensitive, so 'Site.EPW' counts as an EPW name.
     */
    static final boolean isEPWFileName(final String fileName)
    {
        return fileName.toLowerCase().endsWith(EPW_EXTENSION);
    }

    static final boolean isTextFileName(final String fileName)
    {
        return fileName.toLowerCase().endsWith(TEXT_EXTENSION);
    }

    /**
     * The User-Agent header is added before connect, since request properties cannot be set once a
     * connection is open.
     */
    private static URLConnection openURLConnection(final URL url)
            throws IOException
    {
        final URLConnection ret = url.openConnection();
        ret.addRequestProperty(USER_AGENT_PROPERTY_KEY, USER_AGENT_PROPERTY_VALUE);
        ret.connect();
        return ret;
    }

    /**
     * Takes the filename group from the Content-disposition header when the header fits the
     * pattern. A missing or differently shaped header falls back to the name of the given local
     * file.
     */
    private static String localFileName(final URLConnection urlConnection, final File localFile)
    {
        final String contentDispositionHeader = urlConnection.getHeaderField("Content-disposition");
        Logger.finer("contentDispositionHeader: <{0}>", contentDispositionHeader);
        final String localFileName;
        if (contentDispositionHeader != null) {
            final Matcher matcher = (Pattern.compile(CONTENT_DISPOSITION_HEADER_PATTERN_TEXT)).matcher(contentDispositionHeader);
            if (matcher.matches()) {
                localFileName = matcher.group(1);
            }
            else {
                localFileName = localFile.getName();
            }
        }
        else {
            localFileName = localFile.getName();
        }
        return localFileName;
    }

    /**
     * Wraps the body in a GZIPInputStream only when the server's content encoding is exactly
     * 'gzip'. Any other encoding, or none, returns the raw stream.
     */
    private static InputStream openInputStream(final URLConnection urlConnection)
            throws IOException
    {
        final boolean urlIsGZip = CONTENT_ENCODING_GZIP.equals(urlConnection.getContentEncoding());
        final InputStream inputStream = urlConnection.getInputStream();
        final InputStream ret = urlIsGZip ? new GZIPInputStream(inputStream) : inputStream;
        return ret;
    }

    /**
     * Writes the stream to the file and only then notifies the delegate, so a copy that throws
     * reports nothing.
     */
    private static void saveEPWFile(final File epwFile,
                                    final InputStream inputStream,
                                    final byte[] bytes,
                                    final ByteBuffer byteBuffer,
                                    final FileInstalledNotificationDelegate delegate)
            throws FileNotFoundException, IOException
    {
        copyInputStreamToFile(inputStream, epwFile, bytes, byteBuffer);
        delegate.weatherDataFileInstalled(epwFile);
    }

    /**
     * Same steps as saveEPWFile, but reports through the text-file callback.
     */
    private static void saveTextFile(final File textFile,
                                     final InputStream inputStream,
                                     final byte[] bytes,
                                     final ByteBuffer byteBuffer,
                                     final FileInstalledNotificationDelegate delegate)
            throws FileNotFoundException, IOException
    {
        copyInputStreamToFile(inputStream, textFile, bytes, byteBuffer);
        delegate.textFileInstalled(textFile);
    }

    /**
     * bytes must be the array that byteBuffer wraps. Each read fills the array, limit(read)
     * exposes just those fresh bytes to the channel, and clear() resets position and limit for the
     * next round. An existing file at the path is truncated first.
     */
    private static void copyInputStreamToFile(final InputStream inputStream,
                                              final File file,
                                              final byte[] bytes,
                                              final ByteBuffer byteBuffer)
            throws FileNotFoundException, IOException
    {
        final FileOutputStream outputStream = new FileOutputStream(file);
        final FileChannel outputChannel = outputStream.getChannel();
        try {
            // The loop ends when read returns -1 at the end of the stream.
            for (int read = inputStream.read(bytes); read > 0; read = inputStream.read(bytes)) {
                byteBuffer.limit(read);
                outputChannel.write(byteBuffer);
                byteBuffer.clear();
            }
        }
        finally {
            // Runs in finally, so the file is closed even when a read or write throws.
            outputChannel.close();
            outputStream.close();
        }
    }

    /**
     * Walks every entry, saving .epw entries through saveEPWFile and .txt entries through
     * saveTextFile under finalDirectory, and skipping all others. Two entries with the same base
     * name end up as one file holding the later entry. After closing the zip, it throws
     * NoEPWZipEntryException when no .epw entry was seen, even if text files were already saved
     * and reported.
     */
    private static void unzip(final File zipFile,
                              final byte[] bytes,
                              final ByteBuffer byteBuffer,
                              final File finalDirectory,
                              final String noEPWEntriesMessageFormat,
                              final FileInstalledNotificationDelegate delegate)
            throws NoEPWZipEntryException, ZipException, FileNotFoundException, IOException
    {
        final ZipFile zf = new ZipFile(zipFile);
        boolean epwFound = false;
        for (Enumeration enu = zf.entries(); enu.hasMoreElements(); ) {
            final ZipEntry ze = (ZipEntry)enu.nextElement();
            final String name = ze.getName();
            // Only the bare file name is used so entries cannot escape the target directory
            final String baseName = new File(name).getName();
            // The test runs on the full entry name, so 'docs/site.epw' counts and is written as
            // site.epw.
            if (isEPWFileName(name)) {
                epwFound = true;
                final InputStream inputStream = zf.getInputStream(ze);
                final File epwFile = new File(finalDirectory, baseName);
                saveEPWFile(epwFile, inputStream, bytes, byteBuffer, delegate);
            }
            else if (isTextFileName(name)) {
                final InputStream inputStream = zf.getInputStream(ze);
                final File textFile = new File(finalDirectory, baseName);
                saveTextFile(textFile, inputStream, bytes, byteBuffer, delegate);
            }
        }
        zf.close();
        if (!epwFound) {
            // The zip path fills placeholder {0} of the bundle's message format.
            final String message = MessageFormat.format(noEPWEntriesMessageFormat, zipFile);
            throw new NoEPWZipEntryException(message);
        }
    }

    /**
     * Runs 'curl -vO' with saveDirectory as the working directory, so curl writes the file there
     * under its remote name. Returns true only when curl exits with 0.
     */
    private static boolean execCurl(final URL url,
                                    final File saveDirectory)
            throws IOException
    {
        Logger.entering("url: {0}, directory: {1}", url, saveDirectory);
        Logger.finer("external form: {0}", url.toExternalForm());

        boolean ret = false;
        ProcessBuilder processBuilder = new ProcessBuilder("curl", "-vO", url.toExternalForm());
        processBuilder.directory(saveDirectory);
        final Process process = processBuilder.start();
        // Both output pipes are drained on their own threads so curl cannot stall on a full pipe.
        // The lines read are only logged.
        final Thread stdIn = new Thread(new Runnable()
        {
            @Override
            public final void run()
            {
                try {
                    final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        if (line != null) {
                            Logger.finer("stdIn: {0}", line);
                        }
                    }
                }
                catch (IOException e) {
                    Logger.throwing(e);
                }
            }
        }, "Input-Reader");
        stdIn.start();
        final Thread stdErr = new Thread(new Runnable()
        {
            @Override
            public final void run()
            {
                try {
                    final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        if (line != null) {
                            Logger.finer("stdErr: {0}", line);
                        }
                    }
                }
                catch (IOException e) {
                    Logger.throwing(e);
                }
            }
        }, "Error-Reader");
        stdErr.start();
        // If this thread is interrupted while waiting, curl is destroyed and the interrupt flag is
        // set again for the caller.
        try {
            process.waitFor();
        }
        catch (InterruptedException e) {
            Logger.throwing(e);
            process.destroy();
            Thread.currentThread().interrupt();
        }
        final int exitValue = process.exitValue();
        Logger.finer("exitValue: {0}", exitValue);
        Logger.exiting(exitValue == 0);
        ret = (exitValue == 0);
        Logger.exiting(ret);
        return ret;
    }

    private final URL _url;
    private final EPWDataSourceType _epwDataSourceType;
    /**
     * A bare file name taken from the matched pattern. It is the fallback name when the header
     * gives none, and it is what the curl path reports.
     */
    private final File _localFile;
    private final ResourceBundle _resourceBundle;

    /**
     * Downloads the whole zip into a temp file in the default temp directory. It then extracts the
     * zip into saveDirectory, unless the user canceled the progress monitor during the copy.
     */
    private void readRemoteZipStream(final File saveDirectory,
                                     final FileInstalledNotificationDelegate delegate,
                                     final URLConnection urlConnection,
                                     final String localFileName,
                                     final InputStream inputStream,
                                     final ProgressMonitor progessMonitor,
                                     final byte[] bytes,
                                     final ByteBuffer byteBuffer)
            throws ZipException, FileNotFoundException, IOException
    {
        final File localFile = File.createTempFile(TEMP_FILE_PREFIX, ZIP_EXTENSION);
        try {
            copyInputStreamToFile(inputStream, localFile, bytes, byteBuffer);
            // A cancel that is noticed after the copy finished still stops the method before
            // extraction.
            if (progessMonitor.isCanceled()) {
                Logger.exiting("User canceled download");
                return;
            }
            unzip(
                    localFile,
                    bytes,
                    byteBuffer,
                    saveDirectory,
                    _resourceBundle.getString("WeatherDataInstaller.noEPWEntriesMessageFormatText"),
                    delegate);
        }
        catch (InterruptedIOException e) {
            // ProgressMonitorInputStream throws this when the user cancels during a read. The
            // exception is logged and the method goes on to delete the temp file.
            Logger.throwing(e);
        }
        // Removes the temp zip after extraction has finished or after a mid-read cancel was
        // caught.
        localFile.delete();
    }

    /**
     * Saves the stream directly as one .epw file in saveDirectory when the resolved name ends in
     * .epw. With any other name nothing is written and the delegate is not called.
     */
    private void readRemoteTextStream(final File saveDirectory,
                                      final FileInstalledNotificationDelegate delegate,
                                      final URLConnection urlConnection,
                                      final String localFileName,
                                      final InputStream inputStream,
                                      final ProgressMonitor progessMonitor,
                                      final byte[] bytes,
                                      final ByteBuffer byteBuffer)
            throws IOException
    {
        if (isEPWFileName(localFileName)) {
            // The name may come from a server header; keep only the bare file name
            final File epwFile = new File(saveDirectory, new File(localFileName).getName());
            saveEPWFile(epwFile, inputStream, bytes, byteBuffer, delegate);
        }
    }

    /**
     * Null-safe comparison of the URL, the source type and the local file. The resource bundle
     * plays no part in equality.
     */
    private boolean fieldsEqual(final EPWDataSource other)
    {
        return (
                _url == null ?
                        other._url == null :
                        _url.equals(other._url))
                && (_epwDataSourceType == null ?
                        other._epwDataSourceType == null :
                        _epwDataSourceType.equals(other._epwDataSourceType))
                && (_localFile == null ?
                        other._localFile == null :
                        _localFile.equals(other._localFile));
    }

    @Override
    public final boolean equals(final Object obj)
    {
        // Calling fieldsEqual on the other object keeps the check symmetric, since both sides
        // compare the same three fields.
        return (
                this == obj ||
                        ((obj instanceof EPWDataSource) &&
                                (((EPWDataSource)obj).fieldsEqual(this))));
    }

    @Override
    public final int hashCode()
    {
        // Combines the three fields that equals compares using the usual multiply-by-31 scheme, so
        // equal sources hash alike.
        return ((_url.hashCode() * 31) + _epwDataSourceType.hashCode()) * 31 + _localFile.hashCode();
    }

    @Override
    public final String toString()
    {
        return (super.toString() +
                '[' +
                "url=" + _url +
                ',' +
                "epwDataSourceType=" + _epwDataSourceType +
                ',' +
                "localFile=" + _localFile +
                ']');
    }

    EPWDataSource(final URL url, final EPWDataSourceType epwDataSourceType, final File localFile, final ResourceBundle resourceBundle)
    {
        _url = url;
        _epwDataSourceType = epwDataSourceType;
        _localFile = localFile;
        _resourceBundle = resourceBundle;
    }

    final String urlAsString()
    {
        return _url.toExternalForm();
    }

    /**
     * Runs the whole download on the calling thread and reports each installed file to delegate.
     * I/O errors reach the caller. While reading takes long, the progress monitor appears over
     * parent.
     */
    public final void installWeatherData(
            final Frame parent,
            final File saveDirectory,
            final FileInstalledNotificationDelegate delegate)
            throws IOException
    {
        // When neither platform constant holds, nothing is downloaded.
        if (OSConstants.HAVE_JAVA_7) {
            final URLConnection urlConnection = openURLConnection(_url);
            // Read after the connection is open, when the response headers are available.
            final String localFileName = localFileName(urlConnection, _localFile);
            final InputStream inputStream = openInputStream(urlConnection);
            // One buffer serves every copy in this install. The ByteBuffer wraps the same array,
            // as copyInputStreamToFile requires.
            final byte[] bytes = new byte[BUFFER_SIZE];
            final ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
            final String messageText = _resourceBundle.getString("WeatherDataInstaller.progressMonitorMessageText");
            // Reads pass through the progress monitor, which is what lets the user cancel the
            // download.
            final ProgressMonitorInputStream progressMonitorInputStream = new ProgressMonitorInputStream(parent, messageText, inputStream);
            final ProgressMonitor progressMonitor = progressMonitorInputStream.getProgressMonitor();
            final InputStream bufferedInputStream = new BufferedInputStream(progressMonitorInputStream);
            switch (_epwDataSourceType) {
                case REMOTE_ZIP:
                    readRemoteZipStream(saveDirectory, delegate, urlConnection, localFileName, bufferedInputStream, progressMonitor, bytes, byteBuffer);
                    break;
                case REMOTE_TEXT:
                    readRemoteTextStream(saveDirectory, delegate, urlConnection, localFileName, bufferedInputStream, progressMonitor, bytes, byteBuffer);
                    break;
                // Local source types have no download step here, so they only log an error.
                default:
                    Logger.severe("Unsupported data type: " + _epwDataSourceType.name());
            }
        }
        else if (OSConstants.HAVE_MAC_OS_X) {
            // Without Java 7 the download is left to curl on Mac OS X
            final boolean success = execCurl(_url, saveDirectory);
            if (success) {
                // Reports the pattern-derived local file, which is a bare name with no directory.
                delegate.weatherDataFileInstalled(_localFile);
            }
        }
        Logger.exiting();
    }
}
