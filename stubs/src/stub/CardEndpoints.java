package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * Part of the campus card server stand-in (see CampusServer): the signed-in user's card (details,
 * photo, e-accounts, subsidies), bank transfers onto it, reporting it lost and unblocking it, and
 * its query password. State: stubs/data/cards.json (amounts in cents).
 */
final class CardEndpoints {

    static void register(CampusServer server) throws Exception {
        JSONObject data = server.data;

        // The card object goes in msg, not obj, so the envelope is written here.
        server.page("/Api/Card/GetCardInfo", exchange -> {
            CampusServer.Form form = new CampusServer.Form(exchange.getRequestBody().readAllBytes());
            JSONObject card = server.card(form);
            JSONObject reply = new JSONObject();
            reply.put("success", card != null);
            reply.put("obj", JSONObject.NULL);
            if (card == null) {
                reply.put("msg", "请先登录");
            } else {
                JSONObject show = data.getJSONObject("cardInfoShow");
                JSONObject info = new JSONObject();
                info.put("name", server.user(form).getString("name"));
                info.put("sno", card.getString("sno"));
                info.put("cardno", card.getString("cardNo"));
                info.put("bankno", card.getString("bankNo"));
                info.put("cardbalance", String.valueOf(card.getLong("cardBalance")));
                info.put("bankbalance", String.valueOf(card.getLong("bankBalance")));
                info.put("tmpbalance", String.valueOf(card.getLong("tmpBalance")));
                info.put("pretmpbalance", String.valueOf(card.getLong("preTmpBalance")));
                info.put("state", card.getBoolean("lost") ? "1" : "0");
                info.put("frozen", card.getBoolean("frozen") ? "1" : "0");
                info.put("showbankbalance", show.getBoolean("showBankBalance"));
                info.put("showbankno", show.getBoolean("showBankNo"));
                info.put("showcardno", show.getBoolean("showCardNo"));
                info.put("showusertype", show.getBoolean("showUserType"));
                info.put("deptname", card.getString("department"));
                info.put("standingname", card.getString("standing"));
                reply.put("msg", info);
            }
            CampusServer.send(exchange, 200, "application/json;charset=utf-8",
                    reply.toString().getBytes(StandardCharsets.UTF_8));
        });

        // The photo of the signed-in user's own card, as image bytes.
        server.page("/Api/Card/GetMyPhoto", exchange -> {
            CampusServer.Form form = new CampusServer.Form(exchange.getRequestBody().readAllBytes());
            JSONObject card = server.card(form);
            if (card == null || !card.getString("sno").equals(form.get("sno"))) {
                CampusServer.send(exchange, 403, "text/plain", new byte[0]);
            } else if (card.getString("photo").isEmpty()) {
                CampusServer.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                CampusServer.send(exchange, 200, "image/png", CampusServer.readFile(card.getString("photo")));
            }
        });

        server.post("/Api/Card/GetEaccInfo", form -> {
            JSONObject card = server.card(form);
            if (card == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            JSONArray eaccounts = card.getJSONArray("eaccounts");
            JSONArray rows = new JSONArray();
            for (int i = 0; i < eaccounts.length(); i++) {
                JSONObject eacc = eaccounts.getJSONObject(i);
                JSONObject row = new JSONObject();
                row.put("account", eacc.getString("account"));
                row.put("acctype", eacc.getString("acctype"));
                row.put("name", eacc.getString("name"));
                row.put("accamt", String.valueOf(eacc.getLong("balance")));
                rows.put(row);
            }
            return CampusServer.Reply.ok(CampusServer.orNull(rows));
        });

        server.post("/Api/System/GetTransferInfo", form -> CampusServer.Reply.ok(data.getJSONObject("transferInfo")));

        // Moves an amount in yuan from the bank account onto the card ("card") or an e-account
        // (its acctype), and records it as a transaction of code "02" (转账充值).
        server.post("/Api/Card/BankTransfer", form -> {
            JSONObject card = server.card(form);
            if (card == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            JSONObject transfer = data.getJSONObject("transferInfo");
            if (!card.getString("queryPassword").equals(form.get("password"))) {
                return CampusServer.Reply.fail("查询密码错误");
            }
            if (card.getBoolean("lost") || card.getBoolean("frozen")) {
                return CampusServer.Reply.fail("校园卡已挂失或冻结，不能转账");
            }
            Long cents = CampusServer.cents(form.get("amount"));
            if (cents == null) {
                return CampusServer.Reply.fail("转账金额有误");
            }
            if (cents < 1 || cents > transfer.getLong("limit") * 100) {
                return CampusServer.Reply.fail("转账金额有误，单笔限额为" + transfer.getLong("limit") + "元");
            }
            if (transfer.getBoolean("isNeedBankNo") && !card.getString("bankNo").equals(form.get("bankno"))) {
                return CampusServer.Reply.fail("银行卡号错误");
            }
            if (transfer.getBoolean("isNeedBankPwd") && !card.getString("bankPassword").equals(form.get("bankpass"))) {
                return CampusServer.Reply.fail("银行卡密码错误");
            }
            JSONObject eacc = null;
            if (!"card".equalsIgnoreCase(form.get("toaccount"))) {
                eacc = CampusServer.find(card.getJSONArray("eaccounts"), "acctype", form.get("toaccount"));
                if (eacc == null) {
                    return CampusServer.Reply.fail("转入账户不存在");
                }
            }
            if (card.getLong("bankBalance") < cents) {
                return CampusServer.Reply.fail("银行卡余额不足");
            }
            card.put("bankBalance", card.getLong("bankBalance") - cents);
            String target;
            if (eacc == null) {
                card.put("cardBalance", card.getLong("cardBalance") + cents);
                target = "校园卡";
            } else {
                eacc.put("balance", eacc.getLong("balance") + cents);
                target = eacc.getString("name");
            }
            server.addTransaction(card, "02", "转账充值", target, "002", "银行圈存", cents);
            return CampusServer.Reply.ok("转账成功，已转入" + target + BigDecimal.valueOf(cents, 2) + "元", null);
        });

        server.post("/Api/Card/GetAllSubsidyTrjn", form -> {
            JSONObject card = server.card(form);
            if (card == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            JSONArray rows = new JSONArray();
            for (JSONObject subsidy : CampusServer.page(CampusServer.list(card.getJSONArray("subsidies")), form)) {
                JSONObject row = new JSONObject(subsidy.toString());
                row.put("FromAccount", card.getString("cardNo"));
                rows.put(row);
            }
            return CampusServer.Reply.ok(CampusServer.orNull(rows));
        });

        server.post("/Api/Card/SetCardLost", form -> {
            JSONObject card = server.card(form);
            if (card == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            if (!card.getString("queryPassword").equals(form.get("password"))) {
                return CampusServer.Reply.fail("密码错误，挂失失败");
            }
            if (card.getBoolean("lost")) {
                return CampusServer.Reply.fail("该卡已挂失");
            }
            card.put("lost", true);
            return CampusServer.Reply.ok("挂失成功", null);
        });

        server.post("/Api/Card/SetCardUnLost", form -> {
            JSONObject card = server.card(form);
            if (card == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            if (!granted(server.user(form), "SetCardUnLost")) {
                return CampusServer.Reply.fail("没有解挂权限");
            }
            if (!card.getString("cardNo").equals(form.get("account"))
                    || !card.getString("queryPassword").equals(form.get("password"))) {
                return CampusServer.Reply.fail("卡号或密码错误");
            }
            if (!card.getBoolean("lost")) {
                return CampusServer.Reply.fail("该卡未挂失");
            }
            card.put("lost", false);
            return CampusServer.Reply.ok("解挂成功", null);
        });

        server.post("/Api/Card/ChangeQueryPwd", form -> {
            JSONObject card = server.card(form);
            if (card == null) {
                return CampusServer.Reply.fail("请先登录");
            }
            if (!card.getString("queryPassword").equals(form.get("oldpwd"))) {
                return CampusServer.Reply.fail("原密码错误");
            }
            if (!form.get("newpwd").matches("[0-9]{6}")) {
                return CampusServer.Reply.fail("新密码必须为六位数字");
            }
            card.put("queryPassword", form.get("newpwd"));
            return CampusServer.Reply.ok("修改成功", null);
        });
    }

    private static boolean granted(JSONObject user, String code) throws Exception {
        JSONArray funcs = user.getJSONArray("funcs");
        for (int i = 0; i < funcs.length(); i++) {
            if (funcs.getString(i).equals(code)) {
                return true;
            }
        }
        return false;
    }

    private CardEndpoints() {
    }
}
