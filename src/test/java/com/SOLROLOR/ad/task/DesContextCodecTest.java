/*
 * Round-trips a JSON request through DesContextCodec: accept() must change the request bytes, and
 * handle() on those bytes as the response must restore the original.
 */
package com.SOLROLOR.ad.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.SOLROLOR.model.BusinessDataContext;

import org.junit.Test;

import java.util.Arrays;

public class DesContextCodecTest {

    @Test
    public void decryptingTheEncryptedRequestGivesItsBytesBack() throws Exception {
        byte[] request = "{\"adNode\":{\"adType\":2}}".getBytes("UTF-8");
        BusinessDataContext c = new BusinessDataContext();
        c.setRequestBytes(request);
        DesContextCodec codec = new DesContextCodec();
        codec.accept(c);
        assertFalse(Arrays.equals(request, c.getRequestBytes()));
        // The encrypted request is fed back as the response, so handle() decrypts exactly what
        // accept() produced.
        c.setResponseBytes(c.getRequestBytes());
        codec.handle(c);
        assertArrayEquals(request, c.getResponseBytes());
    }
}
