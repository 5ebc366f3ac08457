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
    /** The current app version, and "2000" where its update is forced or "1000" where not. */
    int versionCode = 1;
    String updateCode = "1000";
    /** The app's R.array.education, whose 1-based positions the education entries (106/108) store. */
    private static final String[] EDUCATIONS = {"不限", "大专", "本科", "硕士", "博士"};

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
    private static Map<String, Object> part(Map<String, Object> account, String key) {
        return (Map<String, Object>) account.get(key);
    }

    private static void copy(Map<String, String> p, Map<String, Object> to, String... keys) {
        for (String key : keys) {
            if (p.containsKey(key)) {
                to.put(key, p.get(key));
            }
        }
    }

    private static void copyNumbers(Map<String, String> p, Map<String, Object> to, String... keys) {
        for (String key : keys) {
            if (p.containsKey(key)) {
                to.put(key, num(p, key));
            }
        }
    }

    private Map<String, Object> find(List<Map<String, Object>> rows, Object id) {
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get("id")).equals(String.valueOf(id))) {
                return row;
            }
        }
        return null;
    }

    private Map<String, Object> memberAccount(Object memberId) {
        for (Map<String, Object> account : accounts.values()) {
            if ("user".equals(account.get("kind")) && part(account, "member").get("id").equals(memberId)) {
                return account;
            }
        }
        return null;
    }

    private Map<String, Object> companyOf(Object companyId) {
        for (Map<String, Object> account : accounts.values()) {
            if ("company".equals(account.get("kind")) && part(account, "company").get("id").equals(companyId)) {
                return part(account, "company");
            }
        }
        return null;
    }

    /** A job seeker's resume centre: entries, work intention and profile. */
    private Map<String, Object> centre(Map<String, Object> account) {
        List<Map<String, Object>> own = new ArrayList<>();
        List<Object> intention = new ArrayList<>();
        List<Object> member = new ArrayList<>();
        if (account != null && "user".equals(account.get("kind"))) {
            for (Map<String, Object> resume : resumes) {
                if (resume.get("memberId").equals(part(account, "member").get("id"))) {
                    own.add(resume);
                }
            }
            if (account.get("intention") != null) {
                intention.add(account.get("intention"));
            }
            member.add(account.get("member"));
        }
        return map("resums", own, "workIntention", intention, "member", member);
    }

    private List<Map<String, Object>> openPosts(Object companyId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            if (!"2".equals(post.get("status")) && (companyId == null || post.get("companyId").equals(companyId))) {
                rows.add(post);
            }
        }
        return rows;
    }

    /** A post as a job seeker sees it: with its company's introduction and this user's save. */
    private Map<String, Object> postFor(Map<String, Object> post, Object memberId) {
        Map<String, Object> row = new LinkedHashMap<>(post);
        Map<String, Object> company = companyOf(post.get("companyId"));
        row.put("companyContent", company.get("content"));
        row.put("companyName", company.get("name"));
        row.put("jobId", post.get("id"));
        row.put("jobName", post.get("name"));
        row.put("saveStatus", saves.contains(memberId + ":" + post.get("id")) ? 1 : 0);
        return row;
    }

    private Map<String, Object> user(String type, Map<String, String> p, Map<String, Object> account) {
        Map<String, Object> member = part(account, "member");
        Object memberId = member.get("id");
        switch (type) {
            case "104":
                return reply("1000", "成功", centre(account));
            case "128":
                member.put("nickname", p.get("nickname"));
                member.put("gender", num(p, "gender"));
                member.put("school", p.get("school"));
                account.put("done", true);
                return reply("1000", "保存成功", null);
            case "103":
                copy(p, member, "name", "birthyear", "phone", "email", "imgurl");
                if (p.containsKey("gender")) {
                    member.put("gender", num(p, "gender"));
                }
                if (p.containsKey("selfcontext")) {
                    member.put("selfContext", p.get("selfcontext"));
                }
                return reply("1000", "保存成功", null);
            case "109":
            case "111": {
                if (type.equals("109") && account.get("intention") != null) {
                    return reply("1006", "求职意向已存在", null);
                }
                Map<String, Object> intention = type.equals("109") ? map("id", nextId++) : part(account, "intention");
                if (intention == null || !intention.get("id").toString().equals(p.getOrDefault("id", intention.get("id").toString()))) {
                    return reply("1006", "求职意向不存在", null);
                }
                copy(p, intention, "position", "address");
                intention.put("salary", num(p, "salary"));
                intention.put("worktime", num(p, "worktime"));
                account.put("intention", intention);
                return reply("1000", "保存成功", null);
            }
            case "106":
            case "108": {
                Map<String, Object> resume = type.equals("106") ? map("id", nextId++, "memberId", memberId) : find(resumes, p.get("id"));
                if (resume == null || !resume.get("memberId").equals(memberId)) {
                    return reply("1006", "简历不存在", null);
                }
                copy(p, resume, "type", "title", "school", "subject", "context", "starttime", "endtime");
                resume.put("education", num(p, "education"));
                resume.put("tel", account.get("tel"));
                if (type.equals("106")) {
                    resumes.add(resume);
                }
                return reply("1000", "保存成功", null);
            }
            case "124": {
                Map<String, Object> resume = find(resumes, p.get("id"));
                if (resume == null || !resume.get("memberId").equals(memberId)) {
                    return reply("1006", "简历不存在", null);
                }
                resumes.remove(resume);
                return reply("1000", "删除成功", null);
            }
            case "113": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> other : accounts.values()) {
                    if ("company".equals(other.get("kind")) && (Boolean) other.get("done")) {
                        Map<String, Object> row = new LinkedHashMap<>(part(other, "company"));
                        row.put("totaljob", String.valueOf(openPosts(row.get("id")).size()));
                        rows.add(row);
                    }
                }
                return page(rows, p);
            }
            case "116":
                return page(openPosts(num(p, "id")), p);
            case "143": {
                Map<String, Object> post = find(openPosts(null), p.get("id"));
                return post == null ? reply("1006", "职位不存在", null) : reply("1000", "成功", postFor(post, memberId));
            }
            case "120":
            case "139": {
                String save = memberId + ":" + p.get("jobId");
                saves.remove(save);
                if (type.equals("120")) {
                    saves.add(save);
                }
                return reply("1000", type.equals("120") ? "收藏成功" : "已取消收藏", null);
            }
            case "118": {
                Map<String, Object> post = find(openPosts(null), p.get("jobId"));
                if (post == null) {
                    return reply("1006", "职位不存在", null);
                }
                if (((List<?>) centre(account).get("resums")).isEmpty() && account.get("intention") == null) {
                    return reply("1005", "请先添加简历", null);
                }
                for (Map<String, Object> sent : applications) {
                    if (sent.get("memberId").equals(memberId) && sent.get("jobId").equals(post.get("id"))) {
                        return reply("1006", "您已投递过该职位", null);
                    }
                }
                applications.add(map("id", nextId++, "memberId", memberId, "jobId", post.get("id"),
                        "companyId", post.get("companyId"), "type", 0, "jobTime", String.valueOf(new java.sql.Date(System.currentTimeMillis()))));
                return reply("1000", "投递成功", null);
            }
            case "121": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> post : openPosts(null)) {
                    if (saves.contains(memberId + ":" + post.get("id"))) {
                        rows.add(postFor(post, memberId));
                    }
                }
                return page(rows, p);
            }
            case "119": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> sent : applications) {
                    Map<String, Object> post = find(posts, sent.get("jobId"));
                    if (sent.get("memberId").equals(memberId)
                            && ("".equals(p.get("status")) || String.valueOf(sent.get("type")).equals(p.get("status")))) {
                        Map<String, Object> row = postFor(post, memberId);
                        row.put("jobTime", sent.get("jobTime"));
                        rows.add(row);
                    }
                }
                return page(rows, p);
            }
            case "129":
                if (!account.get("tel").equals(p.get("tel")) || !codeOk(p.get("tel"), p.get("validateNum"))) {
                    return reply("1006", "验证码错误", null);
                }
                return reply("1000", "验证成功", null);
            case "125": {
                String newTel = p.get("newTel");
                if (!account.get("tel").equals(p.get("oldTel")) || !codeOk(newTel, p.get("validateNo"))) {
                    return reply("1006", "验证码错误", null);
                }
                if (accounts.containsKey(newTel)) {
                    return reply("1006", "该手机号已注册", null);
                }
                accounts.remove(account.get("tel"));
                account.put("tel", newTel);
                member.put("phone", newTel);
                accounts.put(newTel, account);
                return reply("1000", "修改成功", null);
            }
            default:
                return reply("1008", "未知的请求", null);
        }
    }

    /** A sent resume as the company sees it. */
    private Map<String, Object> candidate(Map<String, Object> sent) {
        Map<String, Object> account = memberAccount(sent.get("memberId"));
        Map<String, Object> member = part(account, "member");
        Map<String, Object> intention = account.get("intention") == null ? map() : part(account, "intention");
        Map<String, Object> row = new LinkedHashMap<>(sent);
        row.put("status", collects.contains(sent.get("companyId") + ":" + sent.get("memberId") + ":" + sent.get("jobId")) ? 1 : 0);
        row.put("name", member.get("name") == null ? member.get("nickname") : member.get("name"));
        row.put("school", member.get("school"));
        row.put("selfContext", member.get("selfContext"));
        row.put("position", intention.get("position"));
        row.put("address", intention.get("address"));
        row.put("salary", intention.get("salary") == null ? 0 : intention.get("salary"));
        for (Map<String, Object> resume : resumes) {
            if (resume.get("memberId").equals(sent.get("memberId")) && "1".equals(resume.get("type"))) {
                int education = (Integer) resume.get("education");
                row.put("education", education >= 1 && education <= EDUCATIONS.length ? EDUCATIONS[education - 1] : "");
            }
        }
        return row;
    }

    private Map<String, Object> company(String type, Map<String, String> p, Map<String, Object> account) {
        Map<String, Object> company = part(account, "company");
        Object companyId = company.get("id");
        switch (type) {
            case "104":
                return reply("1000", "成功", centre(null));
            case "114":
                if (p.containsKey("content") && p.get("content").length() < 20) {
                    return reply("1006", "公司介绍不少于20字", null);
                }
                copy(p, company, "name", "email", "imgurl", "backurl", "shortname", "title", "content");
                copyNumbers(p, company, "scale", "finance", "direction");
                account.put("done", true);
                return reply("1000", "保存成功", null);
            case "134": {
                List<Object> rows = new ArrayList<>();
                rows.add(company);
                return page(rows, p);
            }
            case "142":
                return page(openPosts(companyId), p);
            case "115":
            case "117": {
                Map<String, Object> post = type.equals("115") ? map("id", nextId++, "companyId", companyId, "status", "1") : find(posts, p.get("id"));
                if (post == null || !post.get("companyId").equals(companyId)) {
                    return reply("1006", "职位不存在", null);
                }
                if (p.containsKey("content") && p.get("content").length() < 20) {
                    return reply("1006", "职位描述不少于20字", null);
                }
                copy(p, post, "name", "content", "address", "status");
                copyNumbers(p, post, "salary", "education");
                if (type.equals("115")) {
                    posts.add(post);
                }
                return reply("1000", "保存成功", null);
            }
            case "141": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> post : openPosts(companyId)) {
                    for (Map<String, Object> sent : applications) {
                        if (sent.get("jobId").equals(post.get("id")) && !rows.contains(post)) {
                            rows.add(post);
                        }
                    }
                }
                return page(rows, p);
            }
            case "131":
            case "135": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> sent : applications) {
                    Map<String, Object> row = candidate(sent);
                    if (sent.get("companyId").equals(companyId) && (type.equals("131")
                            ? String.valueOf(sent.get("jobId")).equals(p.get("id")) : row.get("status").equals(1))) {
                        rows.add(row);
                    }
                }
                return page(rows, p);
            }
            case "138":
                return reply("1000", "成功", centre(memberAccount(num(p, "memberId"))));
            case "132":
            case "140": {
                String collect = companyId + ":" + p.get("memberId") + ":" + p.get("jobId");
                collects.remove(collect);
                if (type.equals("132")) {
                    collects.add(collect);
                }
                return reply("1000", type.equals("132") ? "收藏成功" : "已取消收藏", null);
            }
            case "133": {
                Map<String, Object> sent = find(applications, p.get("id"));
                if (sent == null || !sent.get("companyId").equals(companyId)) {
                    return reply("1006", "简历不存在", null);
                }
                sent.put("type", num(p, "type"));
                return reply("1000", "标记成功", null);
            }
            case "136":
                if (!account.get("passWord").equals(p.get("oldPass"))) {
                    return reply("1006", "原密码错误", null);
                }
                account.put("passWord", p.get("newPass"));
                return reply("1000", "修改成功", null);
            default:
                return reply("1008", "未知的请求", null);
        }
    }
}
