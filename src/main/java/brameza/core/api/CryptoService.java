package brameza.core.api;

/**
 * Both operations take the request url as their first argument.
 */
public interface CryptoService {

    String encrypt(String url, String phone, String data);
    String decrypt(String url, String userName, String userNo);
}
