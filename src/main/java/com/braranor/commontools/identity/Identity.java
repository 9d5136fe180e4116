/*
 * Holds a per-install identity of mid, cid and oper values that other code reads through the
 * getters. The constructor runs init, which first creates a hidden folder under the app's private
 * files directory. It then loads mid and cid from DES-encrypted files there, generating or taking
 * them from the channel string and saving them when the stored value is empty. Finally it sets
 * oper from PhoneInfo. getInstance shares one lazily built instance, and the public read and write
 * helpers use the same folder and key.
 */
package com.braranor.commontools.identity;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.channel.reader.util.ChannelReader;

import com.braranor.commontools.utils.DES;
import com.braranor.commontools.utils.Md5;
import com.braranor.commontools.utils.PhoneInfo;
import com.braranor.commontools.utils.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Identity {
    private Context mContext;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile Identity instance;

    public static final String ZTE_INTERNATIONAL_COVER = "ZTE_international_cover";

    private String mRootPath;
    private String uid;

    private String oper;

    private String mid;

    public String getOper() {
        return oper;
    }

    public String getMid() {
        return mid;
    }

    public String getCid() {
        return cid;
    }

    private String cid;

    private boolean mIsInitialized;

    public Identity(Context context) {
        mContext = context;
        init();
    }

    /**
     * The context from the first call is the one kept, and contexts passed on later calls are
     * ignored once the instance exists.
     */
    public static Identity getInstance(Context context) {
        if (instance == null) {
            synchronized (Identity.class) {
                if (instance == null) {
                    instance = new Identity(context);
                }
            }
        }
        return instance;
    }

    /**
     * The same DES key encrypts files on write and decrypts them on read, so files written under a
     * different key will not decrypt to the same values.
     */
    public static final String KEY = String.valueOf(new char[]{'C', 'H', 'A', 'N', 'G', 'E', 'M', 'E'});

    private final static String MID = ".mid";
    private final static String OPER = ".oper";
    private final static String CID = ".cid";


    private boolean createIdentityFolder() {
        try {
            File d = mContext.getDir("files", Context.MODE_PRIVATE);
            // mRootPath ends with a slash, so readers and writers append bare file names such as
            // .mid directly.
            mRootPath = d + "/" + ".mini" + "/";
            File rootDir = new File(mRootPath);
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
        } catch (Exception e) {
        }

        return false;
    }

    private static boolean emptyString(String str) {
        return str == null || str.length() <= 0;
    }

    private void init() {
        if (!mIsInitialized) {
            // The folder step must come first because it sets mRootPath, which every read and
            // write below puts in front of its file name.
            createIdentityFolder();

            readMID();
            readCID();
            // readOPER runs after readCID, so its product-based value replaces any oper that
            // readDefaultData took from the channel string.
            readOPER();
        }
    }

    private void readOPER() {
        PhoneInfo phoneInfo = PhoneInfo.getInstance(mContext);
        oper = phoneInfo.getProduct();
        String idt = phoneInfo.getIdt();
        if ("GEN_HU_P731F10".equals(oper) && !"TLN_HU_P731F10".equals(idt)) {
            oper += "_WU";
        }
    }

    /**
     * 渠道信息格式为 "cid-oper" 或 "cid"
     */
    private void readDefaultData() {
        String cid_oper = ChannelReader.getChannel(mContext);
        if (cid_oper != null) {
            // Channel "abc-xyz" gives cid abc and oper xyz, and "a-b-c" gives cid a and oper b.
            // "abc-" splits into one part, so neither field changes, and a null channel also
            // leaves both untouched.
            if (cid_oper.contains("-")) {
                String[] cid_opers = cid_oper.split("-");
                if (cid_opers.length >= 2) {
                    cid = cid_opers[0];
                    oper = cid_opers[1];
                }
            } else {
                cid = cid_oper;
            }
        }
    }

    private void readCID() {
        String cid_str = readDataFromSdcard(CID);
        // cid takes the stored value even when it is empty, and is then replaced from the channel
        // and persisted only if the channel yields something. An empty result is looked up again
        // the next time init runs.
        cid = cid_str;
        if (emptyString(cid_str)) {
            readDefaultData();
            if (!emptyString(cid)) {
                writeData2Sdcard(CID, cid);
            }
        }
    }

    private void readMID() {
        String mid_str = readDataFromSdcard(MID);
        mid = mid_str;
        if (emptyString(mid_str)) {
            // A newly generated mid is saved so later runs read the same value back instead of
            // generating it again.
            mid_str = generateMid();
            mid = mid_str;
            if (!emptyString(mid_str)) {
                writeData2Sdcard(MID, mid_str);
            }
        }
    }

    private String generateMid() {
        // The MAC address and Android ID are concatenated before hashing, so mid stays the same
        // for as long as both of them do.
        String did_str = PhoneInfo.getMacAddress(mContext) + PhoneInfo.getAndroidID(mContext);

        return Md5.md5_16(did_str);
    }

    public static final String MCC_START_SIGN = "33402";

    public boolean isMXmcc() {
        String imsi = PhoneInfo.getInstance(mContext).getIMSI();
        return !TextUtils.isEmpty(imsi) && imsi.startsWith(MCC_START_SIGN);
    }


    private static String readFile(String filePath) {
        FileInputStream is = null;
        try {
            try {
                File f = new File(filePath);
                if (f.isFile()) {
                    is = new FileInputStream(f);
                    // The buffer is sized from available() and filled by one read call. A path
                    // that is not a file, a file with no bytes, or any error yields an empty
                    // string.
                    int avi_len = is.available();
                    byte[] b = new byte[avi_len];
                    int read = is.read(b);
                    return read > 0 ? new String(b) : "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            StreamUtil.closeQuietly(is);
        }
        return "";
    }

    public String readDataFromSdcard(String file) {
        try {
            // A missing or empty file, or a decryptDES call that throws, returns an empty string,
            // which callers treat as no stored value.
            String data = readFile(mRootPath + file);
            if (!emptyString(data)) {
                return DES.decryptDES(data, KEY);
            }

        } catch (Exception e) {
        }

        return "";
    }

    public boolean writeData2Sdcard(String file, String data) {
        FileOutputStream fos = null;
        try {
            // Nothing is written unless external storage reports mounted and data is non-empty,
            // and otherwise false is returned.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !emptyString(data)) {
                File fileData = new File(mRootPath + file);
                // Any existing file is deleted first, so the new ciphertext becomes the whole
                // content.
                if (fileData.isFile()) {
                    fileData.delete();
                }
                fos = new FileOutputStream(fileData);
                fos.write(DES.encryptDES(data, KEY).getBytes());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeQuietly(fos);
        }
        return false;
    }

    public boolean isZTEInternationalCover() {
        return ZTE_INTERNATIONAL_COVER.equals(cid);
    }
}
