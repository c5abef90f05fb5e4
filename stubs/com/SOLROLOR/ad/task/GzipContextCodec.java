// Stand-in for the SOLROLOR SDK's gzip codec: compresses the request and expands the response with java.util.zip.
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.util.ErrorLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipContextCodec<T extends AdInfo> implements PostLoadHandler<BusinessDataContext<T>>, Sink<BusinessDataContext<T>> {
    @Override
    public void accept(BusinessDataContext<T> c) {
        if (c.isCancelled() || c.isSkipped() || c.getRequestBytes() == null)
            return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(c.getRequestBytes());
        } catch (IOException e) {
            ErrorLogger.log(e);
            return;
        }
        c.setRequestBytes(out.toByteArray());
    }

    @Override
    public void handle(BusinessDataContext<T> c) {
        if (c.isCancelled() || c.isSkipped() || c.getResponseBytes() == null)
            return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(c.getResponseBytes()))) {
            for (int n; (n = gzip.read(buf)) > 0; )
                out.write(buf, 0, n);
        } catch (IOException e) {
            ErrorLogger.log(e);
            return;
        }
        c.setResponseBytes(out.toByteArray());
    }
}
