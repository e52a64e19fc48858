package stub;

import org.json.JSONObject;

/**
 * Part of the campus card server stand-in (see CampusServer): the school, the app's version
 * data and its function list.
 */
final class SystemEndpoints {

    static void register(CampusServer server) throws Exception {
        JSONObject data = server.data;

        server.post("/Api/System/GetSchoolInfo", form -> {
            JSONObject school = new JSONObject(data.getJSONObject("school").toString());
            school.put("ServerIp", form.get("ServerIP"));
            return CampusServer.Reply.ok(school);
        });

        server.post("/Api/system/GetLatestUpgrade", form -> {
            if (!isSchool(data, form.get("schoolcode"))) {
                return CampusServer.Reply.fail("学校代码有误");
            }
            JSONObject version = data.getJSONObject("versions").optJSONObject(form.get("type"));
            if (version == null) {
                return CampusServer.Reply.fail("没有该类型的版本信息");
            }
            JSONObject obj = new JSONObject();
            for (String key : new String[] { "Vesion", "FunVesion", "Name", "IsMustUpgrade", "Remark" }) {
                obj.put(key, version.get(key));
            }
            obj.put("ServerUrl", "/DownLoad");
            obj.put("Size", CampusServer.readFile(version.getString("Name")).length);
            return CampusServer.Reply.ok(obj);
        });

        server.post("/Api/System/GetAppByType", form -> {
            if (!isSchool(data, form.get("schoolcode")) || !"Android".equals(form.get("type"))) {
                return CampusServer.Reply.fail("没有功能点信息");
            }
            return CampusServer.Reply.ok(data.getJSONArray("functions"));
        });

        server.page(data.getJSONObject("school").getString("LogoName"), exchange ->
                CampusServer.send(exchange, 200, "image/png", CampusServer.readFile(data.getString("logoFile"))));
    }

    private static boolean isSchool(JSONObject data, String code) throws Exception {
        return data.getJSONObject("school").getString("SchoolCode").equals(code);
    }

    private SystemEndpoints() {
    }
}
