package brameza.core.api;

import brameza.core.domain.ComResult;

/**
 * Each call returns its outcome as a ComResult.
 */
public interface RemoteService {

    ComResult fetch(String query);

    ComResult fetchWith(String query, String extra);

    ComResult submit(String query, String payload);

}
