/*
 * Stand-in backend for the app's server, which can't be had here.
 * The community / service centre (zhangyouquan): questions (topics) everyone can read and the
 * current user's own questions and answers, featured lessons, online courses with their sign-up and
 * content, and sign-ups for services (tax saving, subsidies, bookkeeping, social insurance).
 *
 * Everything here is shared by all users (scope "global"); each record carries the uUserId of its
 * author. Questions come from the app (POST /my/topic); answers, lessons and courses have no screen
 * in the app that writes them, so a test adds them with addAnswer, addLesson and addCourse. The
 * page of a question (with its answers) or of a lesson is served here as plain HTML under
 * /h5/zhangyou/, the url the lists send; opening it counts a view, and opening one's own question
 * from "my questions" marks its answers read.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CircleRoutes {

    static final String TOPICS = "/my/topic";
    static final String POSTS = "/my/post";
    static final String LESSONS = "/my/lesson";
    static final String COURSES = "/my/blockchain/course";
    static final String APPLIES = "/my/blockchain/apply";
    static final String SIGNUPS = "/my/signup";

    static final String TOPIC_PAGE = "/h5/zhangyou/topic";
    static final String LESSON_PAGE = "/h5/zhangyou/lesson";

    /** Question status: new (no answer yet), being handled (answered), closed. */
    public static final String STATUS_NEW = "0";
    public static final String STATUS_PROCESSING = "1";
    public static final String STATUS_CLOSED = "2";

    /** Refusal codes of this module; the app has no local text for them, so it shows the message. */
    static final String EMPTY_QUESTION = "011001";
    static final String NOT_APPLIED = "011002";
    static final String SIGNUP_INCOMPLETE = "011003";

    /** Longest title made from a question's text. */
    static final int TITLE_LENGTH = 30;

    private CircleRoutes() {
    }

    static void install(StandInBackend b) {
        b.on("POST", "/my/topic", CircleRoutes::addTopic);
        b.on("GET", "/my/topics", CircleRoutes::topics);
        b.on("GET", "/my/topics/mine", CircleRoutes::myTopics);
        b.on("GET", "/my/posts/mine", CircleRoutes::myPosts);
        b.on("GET", TOPIC_PAGE, CircleRoutes::topicPage);

        b.on("GET", "/my/lessons", CircleRoutes::lessons);
        b.on("GET", LESSON_PAGE, CircleRoutes::lessonPage);

        b.on("POST", "/my/blockchain/login", CircleRoutes::courseLogin);
        b.on("GET", "/my/blockchain/courses", CircleRoutes::courses);
        b.on("GET", "/my/blockchain/course", CircleRoutes::course);
        b.on("POST", "/my/blockchain/apply", CircleRoutes::apply);
        b.on("GET", "/my/blockchain/courseContent", CircleRoutes::courseContent);

        b.on("POST", "/my/signup", CircleRoutes::signup);
    }

    // ---- for tests ----

    /**
     * Answers question {@code topicId} as the user {@code mobileOrEmail}: the question counts one
     * more answer, is being handled (unless closed) and its asker has an unread answer. Returns the
     * postId.
     */
    public static String addAnswer(StandInBackend b, String topicId, String mobileOrEmail, String content) {
        synchronized (b) {
            User u = requireUser(b, mobileOrEmail);
            JsonObject topic = b.store().get("global", TOPICS, topicId);
            if (topic == null) {
                throw new IllegalArgumentException("no topic " + topicId);
            }
            JsonObject o = new JsonObject();
            o.addProperty("topicId", topicId);
            o.addProperty("uUserId", u.uUserId);
            o.addProperty("nickname", displayName(u));
            o.addProperty("content", content);
            String postId = b.store().create("global", POSTS, o).get("postId").getAsString();
            topic.addProperty("replyNum", topic.get("replyNum").getAsInt() + 1);
            if (!STATUS_CLOSED.equals(topic.get("status").getAsString())) {
                topic.addProperty("status", STATUS_PROCESSING);
            }
            topic.addProperty("isUnread", "1");
            return postId;
        }
    }

    /** Closes question {@code topicId} (status "2", 已完结). */
    public static void closeTopic(StandInBackend b, String topicId) {
        synchronized (b) {
            JsonObject topic = b.store().get("global", TOPICS, topicId);
            if (topic == null) {
                throw new IllegalArgumentException("no topic " + topicId);
            }
            topic.addProperty("status", STATUS_CLOSED);
        }
    }

    /** Every question, oldest first (topicId, uUserId, title, content, status, isUnread, viewNum, replyNum). */
    public static List<JsonObject> topics(StandInBackend b) {
        synchronized (b) {
            return b.store().all("global", TOPICS);
        }
    }

    /**
     * Publishes a featured lesson. {@code url} is the page the reader opens; null serves a page
     * here showing title and content. Returns the lessonId.
     */
    public static String addLesson(StandInBackend b, String title, String content, String fullHeadImage, String url) {
        synchronized (b) {
            JsonObject o = new JsonObject();
            o.addProperty("title", title);
            o.addProperty("content", content);
            o.addProperty("fullHeadImage", fullHeadImage);
            if (url != null) {
                o.addProperty("url", url);
            }
            o.addProperty("viewNum", 0);
            o.addProperty("replyNum", 0);
            return b.store().create("global", LESSONS, o).get("lessonId").getAsString();
        }
    }

    /**
     * Publishes an online course: {@code courseLength} and {@code mp3Length} in seconds,
     * {@code liveBeginTime} as the text the app shows, {@code mp3Address} may be null (no recording),
     * {@code pptUrls} the slide images in order. Returns the courseId.
     */
    public static String addCourse(StandInBackend b, String title, String lecturerUserName, int courseLength,
                                   String liveBeginTime, String showImg, String introduction,
                                   String mp3Address, int mp3Length, List<String> pptUrls) {
        synchronized (b) {
            JsonObject o = new JsonObject();
            o.addProperty("title", title);
            o.addProperty("lecturerUserName", lecturerUserName);
            o.addProperty("lecturerUserId", "");
            o.addProperty("lecturerUserHeadImg", "");
            o.addProperty("lecturerUserLevelCode", "");
            o.addProperty("courseLength", courseLength);
            o.addProperty("liveBeginTime", liveBeginTime);
            o.addProperty("showImg", showImg);
            o.addProperty("introduction", introduction);
            o.addProperty("mp3Address", mp3Address);
            o.addProperty("mp3Length", mp3Length);
            JsonArray ppt = new JsonArray();
            if (pptUrls != null) {
                for (int i = 0; i < pptUrls.size(); i++) {
                    JsonObject slide = new JsonObject();
                    slide.addProperty("fileId", String.valueOf(i + 1));
                    slide.addProperty("fileUrl", pptUrls.get(i));
                    slide.addProperty("filePath", pptUrls.get(i));
                    ppt.add(slide);
                }
            }
            o.add("pptList", ppt);
            return b.store().create("global", COURSES, o).get("courseId").getAsString();
        }
    }

    /** Whether the user signed up for the course (POST /my/blockchain/apply). */
    public static boolean hasApplied(StandInBackend b, String courseId, String mobileOrEmail) {
        synchronized (b) {
            return applied(b.store(), courseId, requireUser(b, mobileOrEmail).uUserId);
        }
    }

    /** The service sign-ups kept (POST /my/signup), oldest first, each with the uUserId who sent it. */
    public static List<JsonObject> signups(StandInBackend b) {
        synchronized (b) {
            return b.store().all("global", SIGNUPS);
        }
    }

    private static User requireUser(StandInBackend b, String mobileOrEmail) {
        User u = b.user(mobileOrEmail);
        if (u == null) {
            throw new IllegalArgumentException("no user " + mobileOrEmail);
        }
        return u;
    }

    // ---- questions and answers ----

    /**
     * A new question from {@code content} (and {@code title} if sent; else its first line, cut to
     * TITLE_LENGTH). An empty question is refused with the screen's own message.
     */
    private static Object addTopic(Call c) {
        User u = c.user();
        String content = c.str("content").trim();
        String title = c.str("title").trim();
        if (content.isEmpty() && title.isEmpty()) {
            throw c.refuse(EMPTY_QUESTION, "请输入您的问题");
        }
        if (title.isEmpty()) {
            title = content.split("\n", 2)[0].trim();
            if (title.length() > TITLE_LENGTH) {
                title = title.substring(0, TITLE_LENGTH) + "…";
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("uUserId", u.uUserId);
        o.addProperty("nickname", displayName(u));
        o.addProperty("title", title);
        o.addProperty("content", content.isEmpty() ? title : content);
        o.addProperty("status", STATUS_NEW);
        o.addProperty("isUnread", "0");
        o.addProperty("viewNum", 0);
        o.addProperty("replyNum", 0);
        c.store().create("global", TOPICS, o);
        return "";
    }

    /** ZhangYouWenDaListBean: everyone's questions, newest first. */
    private static Object topics(Call c) {
        c.user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : newestFirst(c.store().all("global", TOPICS))) {
            JsonObject o = pick(t, "topicId", "nickname", "title", "content", "createTime", "viewNum", "replyNum");
            o.addProperty("url", topicUrl(c, t, false));
            items.add(o);
        }
        return Store.page(items, c.curPage(), Store.PAGE_SIZE, "list");
    }

    /** MyQuestionListBean: the user's own questions, newest first, with status and unread mark. */
    private static Object myTopics(Call c) {
        User u = c.user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : newestFirst(c.store().all("global", TOPICS))) {
            if (u.uUserId.equals(t.get("uUserId").getAsString())) {
                JsonObject o = pick(t, "topicId", "title", "content", "createTime", "status", "isUnread");
                o.addProperty("url", topicUrl(c, t, true));
                items.add(o);
            }
        }
        return Store.page(items, c.curPage(), Store.PAGE_SIZE, "list");
    }

    /** MyAnswerListBean: the user's answers, newest first: question title, answer, question's page. */
    private static Object myPosts(Call c) {
        User u = c.user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : newestFirst(c.store().all("global", POSTS))) {
            if (!u.uUserId.equals(p.get("uUserId").getAsString())) {
                continue;
            }
            JsonObject topic = c.store().get("global", TOPICS, p.get("topicId").getAsString());
            if (topic == null) {
                continue;
            }
            JsonObject o = pick(p, "postId", "topicId", "content", "createTime");
            o.addProperty("title", topic.get("title").getAsString());
            o.addProperty("viewNum", topic.get("viewNum").getAsInt());
            o.addProperty("url", topicUrl(c, topic, false));
            items.add(o);
        }
        return Store.page(items, c.curPage(), Store.PAGE_SIZE, "list");
    }

    private static String topicUrl(Call c, JsonObject topic, boolean mine) {
        return c.backend().baseUrl() + TOPIC_PAGE + "?topicId=" + topic.get("topicId").getAsString()
                + (mine ? "&mine=1" : "");
    }

    /** The question with its answers, oldest answer first. */
    private static Object topicPage(Call c) {
        JsonObject topic = c.store().get("global", TOPICS, c.str("topicId"));
        if (topic == null) {
            return html("问答", "<p>该问题不存在或已删除</p>");
        }
        topic.addProperty("viewNum", topic.get("viewNum").getAsInt() + 1);
        if ("1".equals(c.str("mine"))) {
            topic.addProperty("isUnread", "0");
        }
        StringBuilder body = new StringBuilder();
        body.append("<h3>").append(esc(topic.get("title").getAsString())).append("</h3>");
        body.append("<p class=\"meta\">").append(esc(topic.get("nickname").getAsString())).append(" · ")
                .append(esc(topic.get("createTime").getAsString())).append("</p>");
        body.append("<p>").append(esc(topic.get("content").getAsString())).append("</p>");
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject p : c.store().all("global", POSTS)) {
            if (topic.get("topicId").getAsString().equals(p.get("topicId").getAsString())) {
                answers.add(p);
            }
        }
        body.append("<h4>").append(answers.size()).append(" 个回答</h4>");
        if (answers.isEmpty()) {
            body.append("<p class=\"meta\">暂无回答</p>");
        }
        for (JsonObject p : answers) {
            body.append("<div class=\"answer\"><p class=\"meta\">").append(esc(p.get("nickname").getAsString()))
                    .append(" · ").append(esc(p.get("createTime").getAsString())).append("</p><p>")
                    .append(esc(p.get("content").getAsString())).append("</p></div>");
        }
        return html(topic.get("title").getAsString(), body.toString());
    }

    // ---- featured lessons ----

    /** ZhangWangJingXuanBean: the lessons, newest first. */
    private static Object lessons(Call c) {
        c.user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject l : newestFirst(c.store().all("global", LESSONS))) {
            JsonObject o = pick(l, "lessonId", "title", "content", "fullHeadImage", "createTime", "viewNum", "replyNum");
            JsonElement url = l.get("url");
            o.addProperty("url", url != null && !url.isJsonNull() ? url.getAsString()
                    : c.backend().baseUrl() + LESSON_PAGE + "?lessonId=" + l.get("lessonId").getAsString());
            items.add(o);
        }
        return Store.page(items, c.curPage(), Store.PAGE_SIZE, "list");
    }

    private static Object lessonPage(Call c) {
        JsonObject lesson = c.store().get("global", LESSONS, c.str("lessonId"));
        if (lesson == null) {
            return html("精选", "<p>该内容不存在或已删除</p>");
        }
        lesson.addProperty("viewNum", lesson.get("viewNum").getAsInt() + 1);
        return html(lesson.get("title").getAsString(), "<h3>" + esc(lesson.get("title").getAsString()) + "</h3><p>"
                + esc(str(lesson, "content")) + "</p>");
    }

    // ---- courses ----

    /** Logs the user into the course platform: any logged-in user may. */
    private static Object courseLogin(Call c) {
        c.user();
        return "";
    }

    /** KeChengBean: the courses, newest first. */
    private static Object courses(Call c) {
        c.user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject k : newestFirst(c.store().all("global", COURSES))) {
            items.add(pick(k, "courseId", "title", "lecturerUserName", "courseLength", "liveBeginTime", "showImg"));
        }
        return Store.page(items, c.curPage(), Store.PAGE_SIZE, "list");
    }

    /** KeChengDetailBean: the course, how many signed up and whether this user did (isApply). */
    private static Object course(Call c) {
        User u = c.user();
        JsonObject k = requireCourse(c);
        JsonObject o = pick(k, "courseId", "title", "showImg", "lecturerUserName", "lecturerUserHeadImg",
                "courseLength", "liveBeginTime", "introduction");
        String courseId = k.get("courseId").getAsString();
        int applyNum = 0;
        for (JsonObject a : c.store().all("global", APPLIES)) {
            if (courseId.equals(a.get("courseId").getAsString())) {
                applyNum++;
            }
        }
        o.addProperty("applyNum", applyNum);
        o.addProperty("isApply", applied(c.store(), courseId, u.uUserId) ? "1" : "0");
        return o;
    }

    /** Signs the user up for the course; signing up again changes nothing. */
    private static Object apply(Call c) {
        User u = c.user();
        JsonObject k = requireCourse(c);
        String courseId = k.get("courseId").getAsString();
        if (!applied(c.store(), courseId, u.uUserId)) {
            JsonObject o = new JsonObject();
            o.addProperty("courseId", courseId);
            o.addProperty("uUserId", u.uUserId);
            c.store().create("global", APPLIES, o);
        }
        return "";
    }

    /** KeChengContentBean: the lecture itself, only for a user who signed up. */
    private static Object courseContent(Call c) {
        User u = c.user();
        JsonObject k = requireCourse(c);
        if (!applied(c.store(), k.get("courseId").getAsString(), u.uUserId)) {
            throw c.refuse(NOT_APPLIED, "请先报名该课程");
        }
        JsonObject content = pick(k, "courseId", "lecturerUserHeadImg", "lecturerUserId", "lecturerUserLevelCode",
                "lecturerUserName", "mp3Address", "mp3Length", "title", "pptList");
        content.addProperty("isAttentionLecturer", 0);
        JsonObject o = new JsonObject();
        o.add("courseContent", content);
        return o;
    }

    private static JsonObject requireCourse(Call c) {
        JsonObject k = c.store().get("global", COURSES, c.str("courseId"));
        if (k == null) {
            throw c.refuse(Refusal.NOT_FOUND, "课程不存在或已下架");
        }
        return k;
    }

    private static boolean applied(Store store, String courseId, String uUserId) {
        for (JsonObject a : store.all("global", APPLIES)) {
            if (courseId.equals(a.get("courseId").getAsString()) && uUserId.equals(a.get("uUserId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    // ---- service sign-ups ----

    /** Keeps a sign-up for a service; the service, a name and a mobile number are required. */
    private static Object signup(Call c) {
        User u = c.user();
        if (!c.has("serviceType") || !c.has("name") || !c.has("mobile")) {
            throw c.refuse(SIGNUP_INCOMPLETE, "请填写姓名和手机号码");
        }
        JsonObject o = c.params().deepCopy();
        o.addProperty("uUserId", u.uUserId);
        c.store().create("global", SIGNUPS, o);
        return "";
    }

    // ---- helpers ----

    /** The nickname, else the login name with the middle of a mobile number hidden. */
    private static String displayName(User u) {
        if (u.nickname != null && !u.nickname.isEmpty()) {
            return u.nickname;
        }
        String name = u.loginName() == null ? "" : u.loginName().replaceFirst("^\\(\\+\\d+\\)", "");
        return name.matches("\\d{11}") ? name.substring(0, 3) + "****" + name.substring(7) : name;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            JsonElement e = from.get(f);
            if (e != null) {
                o.add(f, e.deepCopy());
            }
        }
        return o;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Call.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;padding:0 15px;color:#333}"
                + ".meta{color:#999;font-size:12px}.answer{border-top:1px solid #eee}</style></head><body>"
                + body + "</body></html>";
        return Call.raw(page.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("\n", "<br>");
    }
}
