/*
 * Encrypts outgoing request bytes and decrypts incoming response bytes with DES under
 * Constants.DES_KEY. accept runs in the load phase and replaces the request bytes; handle runs
 * after the response and replaces the response bytes. Both leave the context alone when it is
 * cancelled or skipped. Any crypto exception is logged, and the bytes become null for the handlers
 * that follow.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.config.Constants;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.util.ErrorLogger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesContextCodec<T extends AdInfo> implements PostLoadHandler<BusinessDataContext<T>>, Sink<BusinessDataContext<T>> {
    /**
     * A new key factory and cipher are built on every call, so nothing is kept between requests.
     */
    private byte[] encrypt(byte[] src, String key) throws InvalidKeyException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeyFactory keyFactory = null;
        Cipher cipher = null;
        // DESKeySpec takes the first 8 bytes of the key in the platform default charset and throws
        // InvalidKeyException if there are fewer.
        DESKeySpec desKey = new DESKeySpec(key.getBytes());
        try {
            keyFactory = SecretKeyFactory.getInstance("DES");
            // The bare name DES leaves mode and padding to the provider's default, so the other
            // end must use that same transformation.
            cipher = Cipher.getInstance("DES");
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger.log(e);
        }

        cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generateSecret(desKey));
        return cipher.doFinal(src);
    }

    /**
     * 解密数据
     *
     * @param src byte[]
     * @param key String
     * @return byte[]
     */
    private byte[] decrypt(byte[] src, String key) throws InvalidKeyException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeyFactory keyFactory = null;
        Cipher cipher = null;
        byte[] data = null;
        // A null source yields null without touching the cipher, so a missing response passes
        // through as null.
        if (src != null) {
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            try {
                keyFactory = SecretKeyFactory.getInstance("DES");
                cipher = Cipher.getInstance("DES");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(desKey));
            data = cipher.doFinal(src);
        }
        return data;

    }

    @Override
    public void accept(BusinessDataContext<T> c) {
        if (!c.isCancelled() && !c.isSkipped()) {
            byte[] data = null;
            try {
                data = encrypt(c.getRequestBytes(), Constants.DES_KEY);
            } catch (InvalidKeyException e) {
                ErrorLogger.log(e);
            } catch (InvalidKeySpecException e) {
                ErrorLogger.log(e);
            } catch (NoSuchPaddingException e) {
                ErrorLogger.log(e);
            } catch (IllegalBlockSizeException e) {
                ErrorLogger.log(e);
            } catch (BadPaddingException e) {
                ErrorLogger.log(e);
            }
            // Set even after a failure, so an exception leaves null request bytes for the handlers
            // that run next.
            c.setRequestBytes(data);
        } else {

        }

    }

    @Override
    public void handle(BusinessDataContext<T> c) {
        if (!c.isCancelled() && !c.isSkipped()) {
            byte[] context = null;

            try {
                context = decrypt(c.getResponseBytes(), Constants.DES_KEY);
            } catch (InvalidKeyException e) {
                ErrorLogger.log(e);
            } catch (InvalidKeySpecException e) {
                ErrorLogger.log(e);
            } catch (NoSuchPaddingException e) {
                ErrorLogger.log(e);
            } catch (IllegalBlockSizeException e) {
                ErrorLogger.log(e);
            } catch (BadPaddingException e) {
                ErrorLogger.log(e);
            }
            // As in accept, a failed decryption replaces the response bytes with null.
            c.setResponseBytes(context);
        } else {

        }
    }

}
