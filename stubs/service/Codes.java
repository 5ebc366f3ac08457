package service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The replacement service's request codes and in-memory state (part of the stubs/ replacement
 * for the app's backend): accounts of both sides by phone, tokens, job seekers' profiles, resume
 * entries and work intentions, companies, posts, saved posts, sent resumes with the company's
 * collect flag and mark, and one current app version. Records are plain maps whose keys are the
 * app's model field names.
 */
class Codes {
    static final int CURRENT_VERSION = 2;
    /** "2000" makes the update forced, "1000" optional. */
    String updateCode = "1000";
    int versionCode = CURRENT_VERSION;

    private final JobService service;
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> tokens = new LinkedHashMap<>();
    private final List<Map<String, Object>> resumes = new ArrayList<>();
    private final List<Map<String, Object>> posts = new ArrayList<>();
    private final List<Map<String, Object>> applications = new ArrayList<>();
    private final List<String> saves = new ArrayList<>();
    private final List<String> collects = new ArrayList<>();
    private int nextId = 1;

    Codes(JobService service) {
        this.service = service;
    }

    static Map<String, Object> reply(String code, String msg, Object body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("statusCode", code);
        reply.put("statusMsg", msg);
        reply.put("bodyData", body);
        return reply;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    Map<String, Object> account(String token) {
        return token == null ? null : tokens.get(token);
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (Exception e) {
            return 0;
        }
    }

    private Map<String, Object> login(Map<String, Object> account, boolean first) {
        String token = UUID.randomUUID().toString();
        tokens.values().remove(account);
        tokens.put(token, account);
        return reply(first ? "1000" : "1003", "登录成功", map("tokenId", token, "type", "user".equals(account.get("kind")) ? "1" : "2"));
    }

    private boolean codeOk(String tel, String code) {
        return code != null && code.equals(service.smsCode(tel));
    }

    /** One page of rows from start, with totalSize on both the page and the reply. */
    private static Map<String, Object> page(List<?> rows, Map<String, String> p) {
        int start = Math.min(num(p, "start"), rows.size());
        int limit = p.containsKey("limit") ? num(p, "limit") : rows.size();
        List<?> result = new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + limit)));
        Map<String, Object> reply = reply("1000", "成功", map("result", result, "totalSize", rows.size()));
        reply.put("totalSize", rows.size());
        return reply;
    }

    Map<String, Object> answer(String type, Map<String, String> p, String token) {
        switch (type) {
            case "101":
                service.newSmsCode(p.get("tel"));
                return reply("1000", "验证码已发送", null);
            case "102":
                return userLogin(p);
            case "126":
            case "127":
            case "137":
                return companyEntry(type, p);
            case "144":
                if (num(p, "versionNo") < versionCode) {
                    return reply(updateCode, "发现新版本", map("url", service.address() + "/files/qutou-update.apk",
                            "content", "新版本 " + versionCode));
                }
                return reply("1007", "已是最新版本", null);
            default:
                Map<String, Object> account = account(token);
                if (account == null) {
                    return reply("1001", "身份已过期，请重新登录", null);
                }
                return "user".equals(account.get("kind")) ? user(type, p, account) : company(type, p, account);
        }
    }

    private Map<String, Object> userLogin(Map<String, String> p) {
        String tel = p.get("tel");
        if (!codeOk(tel, p.get("validateNum"))) {
            return reply("1006", "验证码错误", null);
        }
        Map<String, Object> account = accounts.get(tel);
        if (account != null && !"user".equals(account.get("kind"))) {
            return reply("1004", "该手机号已注册企业版", null);
        }
        if (account == null) {
            account = map("kind", "user", "tel", tel, "done", false,
                    "member", map("id", nextId++, "phone", tel, "gender", 1), "intention", null);
            accounts.put(tel, account);
        }
        return login(account, !(Boolean) account.get("done"));
    }

    private Map<String, Object> companyEntry(String type, Map<String, String> p) {
        String tel = p.get("tel");
        Map<String, Object> account = accounts.get(tel);
        if (type.equals("127")) {
            if (account != null && "user".equals(account.get("kind"))) {
                return reply("1004", "该账户已注册用户版", null);
            }
            if (account == null || !account.get("passWord").equals(p.get("passWord"))) {
                return reply("1006", "账号或密码错误", null);
            }
            return login(account, !(Boolean) account.get("done"));
        }
        if (!codeOk(tel, p.get("validateNum"))) {
            return reply("1006", "验证码错误", null);
        }
        if (type.equals("126")) {
            if (account != null) {
                return reply("1006", "该手机号已注册", null);
            }
            accounts.put(tel, map("kind", "company", "tel", tel, "passWord", p.get("passWord"), "done", false,
                    "company", map("id", nextId++)));
            return reply("1000", "注册成功", null);
        }
        if (account == null || "user".equals(account.get("kind"))) {
            return reply("1006", "该手机号未注册企业版", null);
        }
        account.put("passWord", p.get("passWord"));
        return reply("1000", "密码已重置", null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> user(String type, Map<String, String> p, Map<String, Object> account) {
        Map<String, Object> member = (Map<String, Object>) account.get("member");
        return reply("1008", "未知的请求", null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> company(String type, Map<String, String> p, Map<String, Object> account) {
        Map<String, Object> company = (Map<String, Object>) account.get("company");
        return reply("1008", "未知的请求", null);
    }
}
