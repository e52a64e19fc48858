/*
 * Declares remote lookups, one keyed by server address and two by school code and type, each
 * returning a ComResult.
 */
package brameza.core.api;

import brameza.core.domain.ComResult;

public interface RemoteService {

    ComResult getSchoolInfo(String serverIp);

    ComResult getAppByType(String schoolCode, String type);

    ComResult getLatestUpgrade(String schoolCode, String type);

}
