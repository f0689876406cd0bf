// Stand-in for the device's "AndroidKeyStore" security provider, which Robolectric lacks. It gives
// the KeyStore and the AES KeyGenerator that scytale's Store calls; keys are kept in memory under
// their alias. install() registers it the way the platform does in every app process.
package platform;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the device's key store");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    public static void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * Returns the SecretKeySpec stored, whose raw bytes are readable; a key from the device's
         * AndroidKeyStore keeps its material hidden, and getEncoded gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded keys are not supported");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Certificates are not supported");
        }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The key store is not written out");
        }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private SecureRandom random = new SecureRandom();
        private String alias;
        private int keySize = 256;

        @Override protected void engineInit(SecureRandom random) { this.random = random; }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            if (spec.getKeySize() > 0) keySize = spec.getKeySize();
            if (random != null) this.random = random;
        }
        @Override protected void engineInit(int keySize, SecureRandom random) {
            this.keySize = keySize;
            engineInit(random);
        }
        @Override protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[keySize / 8];
            random.nextBytes(bytes);
            // A plain AES key: the purposes, block modes and paddings in the spec are not enforced
            // in this stub, while the device's store refuses a cipher mode or padding the spec did
            // not allow.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }
}
