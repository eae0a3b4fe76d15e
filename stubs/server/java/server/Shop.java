package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The shop's state (loaded from shop.json, kept in memory) and the answer of every endpoint,
 * computed from that state and the request. Records are fastjson objects; pictures are file names
 * that become URLs on the server the request came to.
 */
class Shop {
    static final int PAGE_SIZE = 10;
    static final String[] TAILS = {
            "customerservice/login", "customerservice/getRechargeUserList", "customerservice/selefPayMoney",
            "shopmanager/convertGift", "customerservice/clickUserShopMoneyButton", "customerservice/clickShopTimesButton",
            "customerservice/consumeUserShopMoney", "customerservice/consumeShopTimes", "customerservice/replenishMoney",
            "customerservice/getAllConsumeOrder", "customerservice/getAllRechargeOrder", "customerservice/getReplenishMoneyOrder",
            "shop/new/daDaDelivery", "shopmanager/getShopDetailInfos", "shop/finishEdit",
            "shop/new/getShopGoodsTypeList", "shop/new/addShopGoodsType", "shop/new/deleteShopGoodsType",
            "shop/new/getShopGoodsList", "shop/new/addShopGoods", "shop/new/deleteShopGoods", "shop/new/updateShopGoods",
            "customerservice/changePassword", "shopmanager/opinion", "shop/findActivityTypeList", "shop/getActivityList",
            "shop/judgeShopActivity", "shop/createShopActivity", "pay/generateOrderInfo", "shop/getActivityDetail",
            "comment/findCommentList", "comment/addComment", "comment/reportComment", "comment/getShopCommentList",
            "shop/deleteActivity", "shopmanager/addUserShopRemark", "customerservice/finishEditInfo",
            "customerservice/getFriendList", "customerservice/getSystemMessageList", "customerservice/getUseConsumer"};

    /** An uploaded file of a multipart request. */
    static class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    final JSONObject d;
    final Map<String, byte[]> files;
    JSONObject staff;
    int seq;
    private String base;
    private Map<String, String> p;
    private Map<String, Upload> up;

    Shop(JSONObject data, Map<String, byte[]> files) {
        d = data;
        this.files = files;
        staff = list("staff").get(0);
        for (String k : data.keySet()) {
            if (!(data.get(k) instanceof JSONArray)) continue;
            for (JSONObject o : list(k)) {
                o.put("seq", ++seq);
                if (o.containsKey("day")) {
                    o.put("at", LocalDate.now().plusDays(o.getIntValue("day")) + " " + o.remove("time"));
                    o.remove("day");
                }
            }
        }
    }

    /** The answer to a request whose path ends with one of TAILS, or null for any other path. */
    JSONObject answer(String path, String base, Map<String, String> p, Map<String, Upload> up) {
        this.base = base;
        this.p = p;
        this.up = up;
        for (String t : TAILS) if (path.endsWith("/" + t)) return endpoint(t);
        return null;
    }

    /** A served file: a data picture, an upload, or the shop's photo n as shop/ShopImage{n}.jpg. */
    byte[] file(String name) {
        if (name.matches("shop/ShopImage\\d+\\.jpg")) {
            List<Object> photos = shop().getJSONArray("photos");
            int n = Integer.parseInt(name.replaceAll("\\D", ""));
            return n >= 1 && n <= photos.size() ? files.get(String.valueOf(photos.get(n - 1))) : null;
        }
        return files.get(name);
    }

    private JSONObject endpoint(String t) {
        JSONObject m, o, a, g;
        switch (t) {
            case "customerservice/login":
                for (JSONObject s : list("staff")) {
                    if (s.getString("username").equals(p("username")) && s.getString("password").equalsIgnoreCase(p("password"))) {
                        staff = s;
                        return ok(obj("id", s.get("id"), "shopId", shop().get("id"), "shopName", shop().get("name"),
                                "shopIconUrl", url(shop().getString("icon")), "qrcode", shop().get("qrcode"),
                                "address", shop().get("address"), "nickname", s.get("nickname"),
                                "employeeIconUrl", url(s.getString("icon")), "verify", UUID.randomUUID().toString(),
                                "publish", s.getBooleanValue("publish"), "goodsShow", s.getBooleanValue("goodsShow"),
                                "hxUserName", s.get("hxUserName"), "hxPassword", s.get("hxPassword")));
                    }
                }
                return no("账号或密码错误");

            case "customerservice/getRechargeUserList": {
                // The app always asks page 1 and shows the whole A–Z list, so page 1 holds everybody.
                String q = p("userParam").trim().toLowerCase();
                JSONArray out = new JSONArray();
                if (page() == 1) {
                    for (JSONObject x : list("members")) {
                        if ((x.getString("username") + "\n" + x.getString("remark") + "\n" + x.getString("phone")).toLowerCase().contains(q)) {
                            out.add(obj("userid", x.get("userid"), "username", x.get("username"), "remark", s(x, "remark"),
                                    "phone", s(x, "phone"), "charge", x.getIntValue("charge"), "balance", x.getBigDecimal("balance"),
                                    "times", x.getIntValue("times"), "discount", x.getBigDecimal("discount"), "userIconUrl", url(x.getString("icon"))));
                        }
                    }
                }
                return ok(out);
            }
            case "customerservice/selefPayMoney":
                return no("请先选择会员");

            case "shopmanager/convertGift":
                o = find("giftCodes", "code", p("ConvertNo").trim());
                if (o == null) return no("兑换码不存在");
                if (o.getBooleanValue("used")) return no("该兑换码已被使用");
                o.put("used", true);
                return ok(obj("coupon", o.get("coupon")));

            case "customerservice/clickUserShopMoneyButton":
                if ((m = member()) == null) return no("会员不存在");
                return ok(obj("money", m.getBigDecimal("balance"), "userIconUrl", url(m.getString("icon")), "name", m.get("username")));

            case "customerservice/clickShopTimesButton":
                if ((m = member()) == null) return no("会员不存在");
                return ok(obj("num", m.getIntValue("times"), "userIconUrl", url(m.getString("icon")), "name", m.get("username")));

            case "customerservice/consumeUserShopMoney": {
                if ((m = member()) == null) return no("会员不存在");
                if (m.getIntValue("charge") != 1) return no("该会员未开通现结卡收款");
                BigDecimal balance = m.getBigDecimal("balance"), money = money(p("money"));
                if (balance.signum() == 0) return no("余额不足，不能扣款哦！");
                if (money == null) return no("请输入正确的金额！");
                if (money.compareTo(balance) > 0) return no("余额不足，当前余额￥" + balance);
                m.put("balance", balance.subtract(money));
                list("orders").add(obj("tradeId", "LM" + (300000 + ++seq), "at", now(), "seq", seq, "userId", m.get("userid"),
                        "num", money, "payChannel", "balance", "state", 1, "type", "cardpay", "info", "现结卡收款"));
                return ok("收款成功");
            }
            case "customerservice/consumeShopTimes": {
                if ((m = member()) == null) return no("会员不存在");
                int n = intParam("num", 0), times = m.getIntValue("times");
                if (n <= 0) return no("请输入正确的次数！");
                if (n > times) return no("剩余次数不足，当前剩余" + times + "次");
                m.put("times", times - n);
                return ok("扣除成功");
            }
            case "customerservice/replenishMoney": {
                if ((m = member()) == null) return no("会员不存在");
                BigDecimal money = money(p("money")), discount = null;
                if (money == null) return no("请输入正确的补款金额！");
                if (!p("discount").isEmpty()) {
                    discount = money(p("discount"));
                    if (discount == null || discount.compareTo(BigDecimal.TEN) > 0) return no("折扣不正确");
                    m.put("discount", discount);
                }
                m.put("balance", m.getBigDecimal("balance").add(money));
                list("replenishOrders").add(obj("at", now(), "seq", ++seq, "userId", m.get("userid"), "num", money));
                return ok(discount == null ? "补款成功" : "补款成功，折扣已更新为" + discount.stripTrailingZeros().toPlainString() + "折");
            }

            case "customerservice/getAllConsumeOrder": {
                String day = p("startDate"), type = p("type"), id = p("orderId").trim();
                return ok(page(newest("orders", x -> x.getString("at").startsWith(day)
                        && (type.isEmpty() || type.equals(x.getString("state")))
                        && x.getString("tradeId").contains(id))).stream().map(this::order).collect(Collectors.toList()));
            }
            case "customerservice/getAllRechargeOrder":
                return ok(page(newest("rechargeOrders", x -> x.getString("at").startsWith(p("startDate"))))
                        .stream().map(this::order).collect(Collectors.toList()));

            case "customerservice/getReplenishMoneyOrder":
                return ok(newest("replenishOrders", x -> x.getString("at").startsWith(p("startDate"))).stream().map(x -> obj(
                        "userIconUrl", url(person(x.get("userId"), "icon")), "userName", person(x.get("userId"), "name"),
                        "num", x.get("num"), "createTime", x.get("at"))).collect(Collectors.toList()));

            case "shop/new/daDaDelivery":
                o = find("orders", "tradeId", p("orderId"));
                if (o == null) return no("订单不存在");
                if (o.getIntValue("orderType") != 2 || !"1".equals(o.getString("deliveryType"))) return no("该订单不需要配送");
                if (o.getIntValue("deliveryState") != 0) return no("该订单已配送");
                boolean self = !"2".equals(p("type"));
                // Self delivery is done by the staff at once; a Dada order waits for its courier.
                o.put("deliveryState", self ? 3 : 1);
                o.put("dadaType", self ? "1" : "2");
                return ok(self ? "已确认自行配送" : "订单已发送至达达配送");

            case "shopmanager/getShopDetailInfos": {
                List<String> pics = new ArrayList<>();
                StringBuilder envdes = new StringBuilder();
                JSONArray photos = shop().getJSONArray("photos");
                int n = photos.size();
                for (int i = 1; i <= n; i++) {
                    pics.add(url(photos.getString(i - 1)));
                    envdes.insert(0, "ShopImage" + i + ":" + (i > 1 ? "," : ""));
                }
                return ok(obj("id", shop().get("id"), "name", shop().get("name"), "address", shop().get("address"),
                        "description", shop().get("description"), "shopIconUrl", url(shop().getString("icon")),
                        "shopBg", url(shop().getString("bg")), "envdes", n == 0 ? "" : "{" + envdes + "}",
                        "detailShoppicPath", "/files/shop", "picList", pics));
            }
            case "shop/finishEdit":
                if ("1".equals(p("picmodify"))) {
                    if (!up.containsKey("shopBg")) return no("请选择背景图片");
                    shop().put("bg", store(up.get("shopBg")));
                    return ok("背景图片修改成功");
                }
                if (p.containsKey("shopId") && !p("shopId").equals(shop().getString("id"))) return no("店铺不存在");
                if (p.containsKey("description") && p("description").trim().isEmpty()) return no("店铺信息不能为空！");
                if (up.containsKey("shopIcon")) shop().put("icon", store(up.get("shopIcon")));
                if (p.containsKey("description")) shop().put("description", p("description").trim());
                if (p.containsKey("address")) shop().put("address", p("address").trim());
                if (up.containsKey("ShopImage1")) {
                    JSONArray photos = new JSONArray();
                    for (int i = 1; up.containsKey("ShopImage" + i); i++) photos.add(store(up.get("ShopImage" + i)));
                    shop().put("photos", photos);
                }
                return ok("店铺信息修改成功");

            case "shop/new/getShopGoodsTypeList": {
                JSONArray out = new JSONArray();
                // Type 0 holds the goods added for activities; it is listed while it has goods.
                if (list("goods").stream().anyMatch(x -> x.getIntValue("type_id") == 0)) out.add(obj("id", 0, "type_name", "活动商品"));
                for (JSONObject x : list("goodsTypes")) out.add(obj("id", x.get("id"), "type_name", x.get("type_name")));
                return ok(out);
            }
            case "shop/new/addShopGoodsType": {
                String name = p("typeName").trim();
                if (name.isEmpty()) return no("请输入分类名称");
                if (find("goodsTypes", "type_name", name) != null) return no("该分类已存在");
                list("goodsTypes").add(obj("id", newId(), "type_name", name, "seq", ++seq));
                return ok("添加成功");
            }
            case "shop/new/deleteShopGoodsType":
                if ("0".equals(p("id"))) return no("活动商品分类不能删除");
            {
                JSONObject type = find("goodsTypes", "id", p("id"));
                if (type == null) return no("分类不存在");
                list("goodsTypes").remove(type);
                list("goods").removeIf(x -> x.getIntValue("type_id") == type.getIntValue("id"));
                return ok("删除成功");
            }

            case "shop/new/getShopGoodsList":
                return ok(list("goods").stream().filter(x -> p("typeId").equals(x.getString("type_id"))).map(this::goods).collect(Collectors.toList()));

            case "shop/new/addShopGoods": {
                String name = p("goodsName").trim();
                BigDecimal price = money(p("price")), current = p("currentPrice").isEmpty() ? price : money(p("currentPrice"));
                int num = intParam("num", -1), limit = intParam("limit", 0), type = intParam("typeId", 0);
                if (name.isEmpty()) return no("请输入商品名称");
                if (num < 0) return no("请输入正确的商品数量");
                if (price == null || current == null) return no("请输入正确的价格");
                if (limit < 0) return no("请输入正确的限购数量");
                if (type != 0 && find("goodsTypes", "id", "" + type) == null) return no("分类不存在");
                Upload pic = up.isEmpty() ? null : up.containsKey("picture") ? up.get("picture") : up.values().iterator().next();
                g = obj("id", newId(), "type_id", type, "goods_name", name, "price", price, "current_price", current,
                        "left_num", num, "limit", limit, "goods_pic", pic == null ? "" : store(pic), "seq", ++seq);
                list("goods").add(g);
                return ok(goods(g));
            }
            case "shop/new/deleteShopGoods":
                if ((o = find("goods", "id", p("goodsId"))) == null) return no("商品不存在");
                list("goods").remove(o);
                return ok("删除成功");

            case "shop/new/updateShopGoods":
                if ((o = find("goods", "id", p("goodsId"))) == null) return no("商品不存在");
                o.put("left_num", 0);
                return ok("已设为售罄");

            case "customerservice/changePassword":
                if (!staff.getString("password").equalsIgnoreCase(p("oldPassword"))) return no("原密码错误");
                if (p("newPassword").isEmpty()) return no("请输入新密码");
                staff.put("password", p("newPassword").toLowerCase());
                return ok("密码修改成功，请牢记新密码");

            case "shopmanager/opinion":
                if (p("info").trim().isEmpty()) return no("请输入反馈内容");
                list("feedback").add(obj("staffId", staff.get("id"), "userType", p("userType"), "info", p("info"), "at", now(), "seq", ++seq));
                return ok("感谢您的反馈！");

            case "shop/findActivityTypeList":
                return ok(list("activityTypes").stream().map(x -> obj("name", x.get("name"), "info", s(x, "info"), "rec", s(x, "rec")))
                        .collect(Collectors.toList()));

            case "shop/getActivityList":
                return ok(page(newest("activities", x -> true)).stream().map(x -> obj("id", x.get("id"), "shopIconUrl", url(shop().getString("icon")),
                        "shopName", shop().get("name"), "couponId", x.containsKey("coupon") ? x.getJSONObject("coupon").getIntValue("id") : 0,
                        "goods", goodsOf(x).size(), "createtime", x.get("at"), "title", x.get("title"), "content", x.get("content"),
                        "address", s(x, "address"), "commentNum", comments(x).size(), "praiseNum", x.getIntValue("praiseNum"),
                        "imageInfo", "" + x.getJSONArray("pics").size(), "picList", urls(x.getJSONArray("pics")),
                        "activityType", s(x, "activityType"), "up", x.getIntValue("up"))).collect(Collectors.toList()));

            case "shop/judgeShopActivity":
                return ok(obj("remainTime", Math.max(0, 3 - list("activities").stream().filter(x -> x.getString("at").startsWith(LocalDate.now().toString())).count())));

            case "shop/createShopActivity": {
                String title = p("title").trim();
                if (title.isEmpty()) return no("请输入活动标题");
                if (title.length() > 25) return no("活动标题不能超过25个字");
                if (p("content").trim().isEmpty()) return no("请输入活动内容");
                int n = intParam("imageInfo", 0);
                if (n < 1) return no("请至少上传一张图片");
                JSONArray pics = new JSONArray(), ids = new JSONArray();
                for (int i = 1; i <= n; i++) {
                    if (!up.containsKey("ActivityImage" + i)) return no("图片上传不完整，请重新上传");
                    pics.add(store(up.get("ActivityImage" + i)));
                }
                for (String id : p("goodsId").split(",")) {
                    if (id.trim().isEmpty()) continue;
                    if (find("goods", "id", id.trim()) == null) return no("商品不存在");
                    ids.add(Integer.parseInt(id.trim()));
                }
                a = obj("id", newId(), "at", now(), "seq", ++seq, "title", title, "content", p("content"),
                        "address", p("address"), "pics", pics, "goods", ids, "up", "1".equals(p("up")) ? 1 : 0, "praiseNum", 0);
                if (p.containsKey("type")) {
                    BigDecimal amount = money(p("couponNum"));
                    int count = intParam("num", 0);
                    if (amount == null || count <= 0) return no("红包金额或个数不正确");
                    String request = p("couponRequestNum").isEmpty() ? "0" : p("couponRequestNum");
                    a.put("coupon", obj("id", newId(), "type", intParam("type", 0), "category", p("category"),
                            "couponNum", p("couponNum"), "couponRequestNum", request, "startDate", p("startDate"), "endDate", p("endDate"),
                            "num", count, "fetchedCouponNum", 0, "usedCouponNum", 0,
                            "content", ("1".equals(p("category")) ? "拼手气红包" : "粉丝红包") + "，共" + count + "个"
                                    + ("0".equals(request) ? "" : "，满" + request + "元可用")));
                }
                list("activities").add(a);
                return ok("发布成功");
            }
            case "shop/getActivityDetail": {
                if ((a = find("activities", "id", p("activityId"))) == null) return no("活动不存在");
                JSONObject c = a.containsKey("coupon") ? (JSONObject) a.getJSONObject("coupon").clone() : obj("id", 0, "type", 0,
                        "couponNum", "", "startDate", "", "endDate", "", "num", 0, "fetchedCouponNum", 0, "usedCouponNum", 0,
                        "content", "", "couponRequestNum", "");
                return ok(obj("id", a.get("id"), "picList", urls(a.getJSONArray("pics")), "shopIconUrl", url(shop().getString("icon")),
                        "activityType", s(a, "activityType"), "shopName", shop().get("name"), "createtime", a.get("at"),
                        "title", a.get("title"), "content", a.get("content"), "address", s(a, "address"),
                        "commentNum", comments(a).size(), "praiseNum", a.getIntValue("praiseNum"), "shopCouponDetail", c,
                        "goods", goodsOf(a).stream().map(x -> obj("goodsId", x.get("id"), "goodsName", x.get("goods_name"),
                                "left_num", x.getIntValue("left_num"), "price", x.get("current_price"), "pic", url(x.getString("goods_pic"))))
                                .collect(Collectors.toList())));
            }
            case "comment/findCommentList": {
                if ((a = find("activities", "id", p("activityId"))) == null) return no("活动不存在");
                List<JSONObject> all = comments(a);
                return ok(obj("commentNum", all.size(), "list", page(all).stream().map(x -> obj("id", x.get("seq"),
                        "activityId", x.get("activityId"), "fromUserid", x.get("fromUserid"), "fromUserName", x.get("fromUserName"),
                        "fromPersonType", s(x, "fromPersonType"), "toUserName", s(x, "toUserName"), "toPersonType", s(x, "toPersonType"),
                        "info", x.get("info"), "createTime", x.get("at"), "userImgUrl", url(x.getString("icon")))).collect(Collectors.toList())));
            }
            case "comment/addComment": {
                if ((a = find("activities", "id", p("activityId"))) == null) return no("活动不存在");
                if (p("info").trim().isEmpty()) return no("请输入回复内容");
                String to = p("toUserName").trim();
                JSONObject replied = comments(a).stream().filter(x -> to.equals(x.getString("fromUserName"))).findFirst().orElse(null);
                list("comments").add(obj("activityId", a.get("id"), "at", now(), "seq", ++seq, "fromUserid", staff.get("id"),
                        "fromUserName", staff.get("nickname"), "fromPersonType", "employee", "icon", staff.get("icon"),
                        "toUserName", to, "toPersonType", to.isEmpty() ? "" : replied == null ? "member" : replied.getString("fromPersonType"),
                        "info", p("info").trim()));
                return ok("回复成功");
            }
            case "comment/reportComment":
                if (find("activities", "id", p("activityId")) == null) return no("活动不存在");
                list("reports").add(obj("activityId", p("activityId"), "info", p("info"), "toUserName", p("toUserName"),
                        "staffId", staff.get("id"), "at", now(), "seq", ++seq));
                return ok("举报成功，我们会尽快处理");

            case "comment/getShopCommentList":
                return ok(page(newest("comments", x -> "member".equals(x.getString("fromPersonType")))).stream().map(x -> {
                    JSONObject act = find("activities", "id", x.getString("activityId"));
                    return obj("userIconUrl", url(x.getString("icon")), "picList", urls(act.getJSONArray("pics")),
                            "userName", x.get("fromUserName"), "createTime", x.get("at"), "info", x.get("info"),
                            "shopName", shop().get("name"), "activityTitle", act.get("title"), "activityId", x.get("activityId"),
                            "toUserid", x.get("fromUserid"));
                }).collect(Collectors.toList()));

            case "shop/deleteActivity": {
                JSONObject act = find("activities", "id", p("activityId"));
                if (act == null) return no("活动不存在");
                list("activities").remove(act);
                list("comments").removeIf(x -> x.getString("activityId").equals(act.getString("id")));
                return ok("删除成功");
            }

            case "shopmanager/addUserShopRemark": {
                String info = p("info").trim();
                if (info.isEmpty()) return no("请输入备注");
                m = find("members", "userid", p("userId"));
                JSONObject f = find("friends", "userId", p("userId"));
                if (m == null && f == null) return no("用户不存在");
                if (m != null) m.put("remark", info);
                if (f != null) f.put("remark", info);
                return ok("备注修改成功");
            }
            case "customerservice/finishEditInfo":
                if (p("nickname").trim().isEmpty()) return no("请输入昵称");
                staff.put("nickname", p("nickname").trim());
                return ok(obj("id", staff.get("id"), "nickname", staff.get("nickname"), "employeeIconUrl", url(staff.getString("icon"))));

            case "customerservice/getFriendList":
                return ok(list("friends").stream().map(x -> {
                    JSONObject mem = find("members", "userid", x.getString("userId"));
                    return obj("userId", x.get("userId"), "name", x.get("name"), "remark", s(x, "remark"), "userIconUrl", url(x.getString("icon")),
                            "type", x.get("type"), "phone", s(x, "phone"), "balance", mem != null ? mem.getBigDecimal("balance") : x.getBigDecimal("balance"),
                            "score", s(x, "score"), "hx_username", x.get("hx_username"));
                }).collect(Collectors.toList()));

            case "customerservice/getSystemMessageList":
                return ok(page(newest("messages", x -> true)).stream().map(x -> obj("createtime", x.get("at"), "content", x.get("content")))
                        .collect(Collectors.toList()));

            case "customerservice/getUseConsumer":
                return ok(page(newest("orders", x -> x.getString("userId").equals(p("userId")))).stream().map(x -> obj(
                        "userIconUrl", url(person(x.get("userId"), "icon")), "name", person(x.get("userId"), "name"),
                        "orderId", x.get("tradeId"), "createtime", x.get("at"), "num", x.get("num"), "state", x.getIntValue("state"),
                        "payChannel", s(x, "payChannel"))).collect(Collectors.toList()));

            case "pay/generateOrderInfo": {
                if (!"buypublishactivity".equals(p("payType"))) return no("支付类型不正确");
                String no = "PA" + System.currentTimeMillis();
                if ("weixin".equals(p("orderChannel"))) {
                    // The app id and partner id are fixed and the sign is a string hash, whereas
                    // the WeChat Pay SDK expects ids issued by WeChat and a sign computed over all
                    // of these fields.
                    return ok(obj("appid", "wx00000000shop0001", "partnerid", "1000000001", "prepayid", "wx" + no,
                            "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", "" + System.currentTimeMillis() / 1000,
                            "sign", Integer.toHexString(no.hashCode()).toUpperCase()));
                }
                // The amount is fixed and the string is unsigned, whereas the Alipay SDK expects a
                // signed order string that carries the trade fields inside biz_content.
                return ok("app_id=2000000000000001&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=10.00&subject=" + "活动发布费");
            }
            default:
                return no("接口不存在");
        }
    }

    // ---- records ----

    private JSONObject shop() {
        return d.getJSONObject("shop");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<JSONObject> list(String name) {
        return (List) d.getJSONArray(name);
    }

    private JSONObject find(String list, String key, String value) {
        for (JSONObject o : list(list)) if (String.valueOf(o.get(key)).equals(value)) return o;
        return null;
    }

    private JSONObject member() {
        return find("members", "userid", p("userId"));
    }

    /** "name" or "icon" of a member or friend by id. */
    private String person(Object id, String what) {
        JSONObject m = find("members", "userid", String.valueOf(id));
        if (m != null) return m.getString(what.equals("name") ? "username" : "icon");
        JSONObject f = find("friends", "userId", String.valueOf(id));
        return f == null ? "" : f.getString(what);
    }

    /** An id for a new record, above every id of the data file. */
    private int newId() {
        return 1000 + ++seq;
    }

    /** Records of a list that pass the filter, newest first. */
    private List<JSONObject> newest(String list, Predicate<JSONObject> filter) {
        return list(list).stream().filter(filter).sorted(Comparator.<JSONObject, String>comparing(o -> o.getString("at"))
                .thenComparing(o -> o.getIntValue("seq")).reversed()).collect(Collectors.toList());
    }

    private List<JSONObject> comments(JSONObject activity) {
        return newest("comments", x -> x.getString("activityId").equals(activity.getString("id")));
    }

    private List<JSONObject> goodsOf(JSONObject activity) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray ids = activity.getJSONArray("goods");
        if (ids != null) for (Object id : ids) {
            JSONObject g = find("goods", "id", String.valueOf(id));
            if (g != null) l.add(g);
        }
        return l;
    }

    private JSONObject goods(JSONObject x) {
        return obj("id", x.get("id"), "type_id", x.get("type_id"), "goods_name", x.get("goods_name"), "price", x.get("price"),
                "current_price", x.get("current_price"), "left_num", x.get("left_num"), "limit", x.getIntValue("limit"),
                "goods_pic", url(x.getString("goods_pic")));
    }

    /** A consumption or recharge order as the order lists and the order detail read it. */
    private JSONObject order(JSONObject x) {
        String icon = url(person(x.get("userId"), "icon"));
        return obj("tradeId", x.get("tradeId"), "createTime", x.get("at"), "userIconUrl", icon,
                "username", person(x.get("userId"), "name"), "num", x.get("num"), "couponMoney", s(x, "couponMoney"),
                "payChannel", s(x, "payChannel"), "state", x.containsKey("state") ? x.getIntValue("state") : 1,
                "orderType", x.containsKey("orderType") ? x.getIntValue("orderType") : 1,
                "list", x.containsKey("list") ? x.get("list") : new JSONArray(), "deliveryType", s(x, "deliveryType"),
                "deliveryState", x.getIntValue("deliveryState"), "dadaType", s(x, "dadaType"),
                "deliverPrice", x.containsKey("deliverPrice") ? x.get("deliverPrice") : 0, "deliveryAddress", s(x, "deliveryAddress"),
                "deliveryTime", s(x, "deliveryTime"), "shopName", shop().get("name"), "shopIconUrl", url(shop().getString("icon")),
                "tel", shop().get("tel"), "type", s(x, "type"), "info", s(x, "info"));
    }

    /** Keeps an upload as a served file and returns its name. */
    private String store(Upload u) {
        String ext = u.fileName.lastIndexOf('.') > 0 ? u.fileName.substring(u.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = "upload" + (++seq) + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
        files.put(name, u.data);
        return name;
    }

    // ---- request and reply ----

    private String p(String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private int intParam(String key, int dflt) {
        try {
            return p(key).trim().isEmpty() ? dflt : Integer.parseInt(p(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private int page() {
        int n = intParam("pageNum", 1);
        return n < 1 ? 1 : n;
    }

    private <T> List<T> page(List<T> l) {
        int from = (page() - 1) * PAGE_SIZE;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE_SIZE)));
    }

    /** A positive amount with at most two decimals, or null. */
    private static BigDecimal money(String s) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            return v.signum() > 0 && v.stripTrailingZeros().scale() <= 2 ? v.setScale(2, RoundingMode.UNNECESSARY) : null;
        } catch (NumberFormatException | ArithmeticException e) {
            return null;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String s(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    private String url(String name) {
        return name == null || name.isEmpty() ? "" : name.startsWith("http") ? name : base + "/files/" + name;
    }

    private List<String> urls(JSONArray names) {
        return names.stream().map(n -> url(String.valueOf(n))).collect(Collectors.toList());
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject ok(Object data) {
        return obj("state", 1, "data", data);
    }

    static JSONObject no(String message) {
        return obj("state", 0, "data", message);
    }
}
