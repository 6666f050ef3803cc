/*
 * Streams an OkHttp response body into destFileName inside destFileDir, creating the directory if
 * needed, and reports progress after each chunk it writes. parseNetworkResponse hands off to
 * saveFile, so the saved File becomes the callback's result. Both streams and the body are closed
 * whatever happens.
 */
package com.lantatia.callback;

import com.lantatia.Http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File>
{
    private String destFileName;
    private String destFileDir;

    public FileCallBack(String destFileDir, String destFileName)
    {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception
    {
        return saveFile(response,id);
    }

    public File saveFile(Response response, final int id) throws IOException
    {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try
        {
            is = response.body().byteStream();
            // This is the value reported as total. The fraction is bytes so far divided by it,
            // e.g. 1024 of 4096 gives 0.25.
            final long total = response.body().contentLength();
            long sum = 0;

            File dir = new File(destFileDir);
            if(!dir.exists())
            {
                dir.mkdirs();
            }
            final File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            while (true)
            {
                if ((len = is.read(buf)) == -1){break;}

                sum += len;
                fos.write(buf, 0, len);

                // The anonymous Runnable can only capture an effectively final value, and it runs
                // later, after sum has grown. It needs its own copy for each chunk.
                final long finalSum = sum;
                // Posts one progress task for each read of up to 2048 bytes to the executor that
                // Http's delivery returns, not the reading thread.
                Http.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(finalSum *1.0f / total, total, id);
                    }
                });
            }
            fos.flush();
            return file;

        } finally {
            // Close failures are swallowed so they cannot replace the returned file or an
            // exception already thrown from the try block.
            try
            {
                response.body().close();
                if (is != null) {is.close();}
            } catch (IOException e)
            {
            }
            try
            {
                if (fos != null) {fos.close();}
            } catch (IOException e) {
            }

        }
    }
}
