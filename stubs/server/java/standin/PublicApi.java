/*
 * Stand-in backend, public data (no session): about, banks, dept tree, codes,
 * codes/getItems, countries, enums, hospital select, nations, region tree,
 * version, version/codes.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import standin.StandInServer.ApiError;
import standin.StandInServer.Call;
import standin.State.Hospital;

import java.util.LinkedHashMap;
import java.util.Map;

final class PublicApi {
    PublicApi(StandInServer s) {
        s.get("/public/pub/about", this::about);
        s.get("/public/pub/bank/list", c -> c.state().banks);
        s.get("/public/pub/category/dept/tree", c -> c.state().depts);
        s.get("/public/pub/codes", c -> c.state().dicts);
        s.get("/public/pub/codes/getItems", this::codeItems);
        s.get("/public/pub/country/list", c -> c.state().countries);
        s.get("/public/pub/enums", c -> c.state().enums);
        s.get("/public/pub/hospital/select", this::hospitals);
        s.get("/public/pub/nation/list", c -> c.state().nations);
        s.get("/public/pub/region/tree", this::regions);
        s.get("/public/pub/version", this::version);
        s.get("/public/pub/version/codes", this::versionCodes);
    }

    /** ?appType=16&via=1&subject=N -> Res00011.data{title, content}. */
    private Object about(Call c) {
        State.About a = c.state().about.get(c.requireQ("subject"));
        if (a == null) throw ApiError.business("暂无相关内容");
        return a;
    }

    /** ?key=<dictionary type from version/codes> (several may be comma-separated) -> DictDatasModel.data. */
    private Object codeItems(Call c) {
        Map<String, Map<String, String>> out = new LinkedHashMap<>();
        for (String t : c.requireQ("key").split(",")) {
            Map<String, String> d = c.state().dicts.get(t.trim());
            if (d == null) throw ApiError.business("码表不存在：" + t.trim());
            out.put(t.trim(), d);
        }
        return out;
    }

    /** ?provinceId&cityId&countyId&keyword -> Res00025.data[]{id, name}; "null"/empty = no filter. */
    private Object hospitals(Call c) {
        String p = c.q("provinceId"), city = c.q("cityId"), county = c.q("countyId"), kw = c.q("keyword");
        JsonArray out = new JsonArray();
        for (Hospital h : c.state().hospitals) {
            if (p != null && !p.equals(h.provinceId) || city != null && !city.equals(h.cityId)
                    || county != null && !county.equals(h.countyId) || kw != null && !h.name.contains(kw.trim())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", h.id);
            o.addProperty("name", h.name);
            out.add(o);
        }
        return out;
    }

    /** RegionsResult.data: the province tree; without regions the service is unavailable (the app keeps none). */
    private Object regions(Call c) {
        if (c.state().regions.isEmpty()) throw ApiError.business("地区数据暂不可用");
        return c.state().regions;
    }

    /** ?appType=16&via=1 -> AppVersionBean.data; the app offers an update only when code > 214. */
    private Object version(Call c) {
        State.Version v = c.state().version;
        JsonObject o = new JsonObject();
        o.addProperty("code", v.code);
        o.addProperty("version", v.version);
        o.addProperty("apiVersion", v.apiVersion);
        o.addProperty("forceUpdate", v.forceUpdate);
        o.addProperty("description", v.description);
        o.addProperty("releaseNote", v.releaseNote);
        o.addProperty("packageUrl", c.state().packageUrl());
        if (v.initUrl != null) o.addProperty("initUrl", c.state().url(v.initUrl));
        return o;
    }

    /** Res00014.data[]{id (dictionary type), updateTime}: the app asks codes/getItems?key=id when a time changed. */
    private Object versionCodes(Call c) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : c.state().dictUpdateTimes.entrySet()) {
            if (!e.getKey().matches("\\d+")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(e.getKey()));
            o.addProperty("updateTime", e.getValue());
            out.add(o);
        }
        return out;
    }
}
