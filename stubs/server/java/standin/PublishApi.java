/*
 * Stand-in backend, publishing in academics: new articles and cases, their
 * continuations (parentId, the author's own item) and edits of one entry with new and deleted
 * images. The items go into State.acad as AcademicsApi serves them.
 */
package standin;

import com.google.gson.JsonElement;
import standin.StandInServer.ApiError;
import standin.StandInServer.Call;
import standin.State.Acad;
import standin.State.AcadEntry;
import standin.State.AcadImage;
import standin.State.User;

import java.util.List;

final class PublishApi {
    private static final String P = "/app-hospital/doctor/acad/";
    private final State s;

    PublishApi(StandInServer server) {
        s = server.state;
        server.post(P + "addAcadArticle", c -> add(c, 1)).session();
        server.post(P + "addAcadcottoms", c -> add(c, 2)).session();
        server.post(P + "updateAcadArticle", c -> update(c, 1)).session();
        server.post(P + "updateAcadcottoms", c -> update(c, 2)).session();
    }

    /**
     * A certified doctor's new item in the chosen department (dept2Id 0: the author's own), or
     * with parentId a continuation of their item. Returns the top item's id.
     */
    private Object add(Call c, int type) {
        User me = c.user();
        if (me.isIdentified != 1) throw ApiError.business("您还未通过医生认证，不能发表");
        String parentId = c.str("parentId");
        Acad a;
        if (parentId != null) {
            a = s.acad.get(Long.parseLong(parentId));
            if (a == null || a.type != type) throw ApiError.business("内容不存在或已删除");
            if (a.doctorId != me.id) throw ApiError.business("只能续写自己发表的内容");
        } else {
            int love = num(c, "loveValue");
            if (love < 0) throw ApiError.bad("参数错误：loveValue");
            a = new Acad();
            a.id = s.nextAcadId++; a.type = type; a.doctorId = me.id; a.loveValue = love;
            boolean chosen = num(c, "dept2Id") != 0;
            a.deptId = chosen ? num(c, "deptId") : me.deptId;
            a.dept2Id = chosen ? num(c, "dept2Id") : me.dept2Id;
        }
        AcadEntry e = new AcadEntry();
        e.id = s.nextAcadId++; e.doctorId = me.id;
        fill(c, e, type);
        e.publishTime = a.updateTime = State.now();
        if (a.publishTime == null) a.publishTime = e.publishTime;
        a.entries.add(e);
        s.acad.put(a.id, a);
        return a.id;
    }

    /** An edit: id is the entry; its author's texts replace the old ones. Returns the top item's id. */
    private Object update(Call c, int type) {
        User me = c.user();
        long id = num(c, "id");
        for (Acad a : s.acad.values())
            for (AcadEntry e : a.entries)
                if (e.id == id && a.type == type) {
                    if (a.doctorId != me.id) throw ApiError.business("只能修改自己发表的内容");
                    fill(c, e, type);
                    return a.id;
                }
        throw ApiError.business("内容不存在或已删除");
    }

    /** Texts, the images deleted by id ("11,23") and the new images of an entry. */
    private void fill(Call c, AcadEntry e, int type) {
        e.title = c.require("title", "请输入标题");
        if (type == 1) e.content = c.require("content", "请输入内容");
        else {
            e.clinicInfo = c.require("clinicInfo", "请输入临床资料");
            e.inspectInfo = c.require("inspectInfo", "请输入检查资料");
            e.diagnoseInfo = c.require("diagnoseInfo", "请输入确诊");
            e.cureInfo = c.require("cureInfo", "请输入治疗");
            e.visitInfo = c.require("visitInfo", "请输入随访");
        }
        delete(e.images, c.str(type == 1 ? "deleteImageIds" : "deleteinspectImageIds"));
        delete(e.visitImages, c.str("deletevisitImageIds"));
        add(c, e.images, type == 1 ? "articleImages" : "inspectImages");
        add(c, e.visitImages, "visitImages");
    }

    private static void delete(List<AcadImage> images, String ids) {
        if (ids != null) for (String id : ids.split(",")) images.removeIf(i -> String.valueOf(i.id).equals(id.trim()));
    }

    private void add(Call c, List<AcadImage> images, String field) {
        JsonElement list = c.body().get(field);
        if (list != null && list.isJsonArray())
            for (JsonElement i : list.getAsJsonArray()) {
                byte[] b = c.image(i.getAsJsonObject().get("image"));
                if (b != null && b.length > 0) images.add(s.putAcadImage(b));
            }
    }

    private static int num(Call c, String name) {
        Integer v = c.integer(name);
        return v == null ? 0 : v;
    }
}
