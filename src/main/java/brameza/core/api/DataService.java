package brameza.core.api;

import brameza.core.domain.ComResult;

public interface DataService {

    /**
     * Methods that return String give the raw response text rather than a ComResult.
     */
    String getToken();

    String fetchPage(int page, int size);

    String fetchPageFor(String key, int page, int size);

    String fetchFiltered(String key, String filter, int page, int size);

    ComResult queryByKey(String key);

    ComResult queryByPair(String key, String value);

    /**
     * Variant of queryByPair that takes a limit on the number of results.
     */
    ComResult queryByPairLimit(String key, String value, int limit);

    ComResult queryByTriple(String key, String v1, String v2);

    ComResult queryRecords(String userID, String cardNum, String start, String end, int page);

    ComResult submitRecord(String userID, String pageNo, String startDate, String endDate, String query,
            String client);

    String fetchText(String url);

    String fetchTextPage(String url, int pageNo, int pageSize);

    ComResult listAllRecords();

}
