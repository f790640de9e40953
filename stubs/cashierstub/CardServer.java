package cashierstub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the cashier server's quick-pay card binding and fast-pay password (not the real
 * service), which CashierServer hands the paths under /api/bindcard/ and /api/fastpay/ and the
 * supported banks. It keeps per user (a request's "token") the bound cards, the fast-pay password
 * and the small-amount state. A card is known by its number's prefix (BANKS); checked with a phone
 * it waits for the SMS code sent to that phone and is bound when the code comes back right. Codes
 * are random; a test reads the one sent with {@link #smsCode(String)}. A wrong code or password,
 * an unknown card or phone is refused (codes 3001-3011). A checked card, named by the creditcard_token
 * its check answered, pays an order (its pay_token) with the right SMS code, marking the order paid in
 * the CashierServer that holds this one.
 */
public class CardServer {

    /** Number prefix, bank, card kind ("1" credit, "2" debit). */
    static final String[][] BANKS = {
            {"6222", "工商银行", "2"}, {"6217", "建设银行", "2"}, {"6225", "招商银行", "1"}, {"4", "VISA", "1"}};

    static class Card {
        String bindId;
        String cardNo;
        String[] bank;
        String phone;
    }

    static class Pending {
        String user;
        Card card;
        String code;
        String token;
    }

    private final Map<String, List<Card>> cards = new HashMap<String, List<Card>>();
    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, String> smallPay = new HashMap<String, String>();
    /** Checked cards waiting for their SMS code, by phone. */
    private final Map<String, Pending> pending = new HashMap<String, Pending>();
    /** Users whose card and phone were checked for a forgotten password. */
    private final Set<String> verified = new HashSet<String>();
    private final Random random = new Random();
    private final CashierServer cashier;
    private int next;

    CardServer(CashierServer cashier) {
        this.cashier = cashier;
    }

    /** The SMS code last sent to a phone, or null. */
    public synchronized String smsCode(String phone) {
        Pending p = pending.get(phone);
        return p == null ? null : p.code;
    }

    /** The cards bound to a user, for the cashier's channel list. */
    synchronized List<Card> boundCards(String user) {
        return cards.containsKey(user) ? new ArrayList<Card>(cards.get(user)) : new ArrayList<Card>();
    }

    boolean handles(String path) {
        return path.startsWith("/api/bindcard/") || path.startsWith("/api/fastpay/")
                || path.equals("/api/getsupportbanklist");
    }

    synchronized JSONObject answer(String path, Map<String, String> p) throws Exception {
        String user = p.get("token");
        JSONObject data = new JSONObject();
        if (path.equals("/api/getsupportbanklist")) {
            JSONArray banks = new JSONArray();
            for (String[] bank : BANKS) {
                if (p.get("card_type") == null || bank[2].equals(p.get("card_type"))) {
                    banks.put(new JSONObject().put("bank_name", bank[1]));
                }
            }
            return ok(data.put("banks", banks));
        } else if (path.equals("/api/bindcard/cardinfo")) {
            String[] bank = bank(p.get("cardno"));
            if (bank == null) return refuse(3001, "暂不支持该银行卡");
            return ok(data.put("bank_name", bank[1]).put("card_type_name", bank[2].equals("1") ? "信用卡" : "储蓄卡"));
        } else if (user == null) {
            return refuse(3002, "用户未知");
        }
        List<Card> own = cards.get(user);
        if (own == null) {
            own = new ArrayList<Card>();
            cards.put(user, own);
        }
        String phone = p.get("phone");
        Pending waiting = phone == null ? null : pending.get(phone);
        if (path.equals("/api/bindcard/check")) {
            String[] bank = bank(p.get("cardno"));
            if (bank == null) return refuse(3001, "暂不支持该银行卡");
            if (phone == null || !phone.matches("\\d{11}")) return refuse(3003, "手机号有误");
            Pending check = new Pending();
            check.user = user;
            check.card = new Card();
            check.card.cardNo = p.get("cardno");
            check.card.bank = bank;
            check.card.phone = phone;
            check.token = "CT" + (++next);
            pending.put(phone, check);
            return ok(data.put("creditcard_token", check.token));
        } else if (path.equals("/api/bindcard/sendcode")) {
            if (waiting == null || !waiting.user.equals(user)) return refuse(3004, "请先填写银行卡信息");
            waiting.code = String.format("%06d", random.nextInt(1000000));
            return ok(data);
        } else if (path.equals("/api/bindcard/verifycode")) {
            if (waiting == null || !waiting.user.equals(user)) return refuse(3004, "请先填写银行卡信息");
            if (waiting.code == null || !waiting.code.equals(p.get("verifycode"))) return refuse(3005, "验证码错误");
            pending.remove(phone);
            if ("true".equals(p.get("bind"))) {
                waiting.card.bindId = "B" + (++next);
                own.add(waiting.card);
            }
            return ok(data.put("creditcard_token", "CT" + (++next)).put("bindcardsuss", "绑卡成功"));
        } else if (path.equals("/api/bindcard/pay")) {
            if (waiting == null || !waiting.user.equals(user) || !waiting.token.equals(p.get("creditcard_token"))) {
                return refuse(3004, "请先填写银行卡信息");
            }
            if (waiting.code == null || !waiting.code.equals(p.get("verifycode"))) return refuse(3005, "验证码错误");
            pending.remove(phone);
            cashier.setPaid(p.get("pay_token"));
            return ok(data.put("lepay_payment_no", p.get("pay_token")));
        } else if (path.equals("/api/bindcard/list")) {
            JSONArray list = new JSONArray();
            for (Card card : own) {
                String no = card.cardNo;
                list.put(new JSONObject().put("bind_id", card.bindId).put("bank_name", card.bank[1])
                        .put("bank_code", card.bank[0]).put("icon", "")
                        .put("card_no", no.substring(0, 4) + "****" + no.substring(no.length() - 4)));
            }
            return ok(data.put("banks", list));
        } else if (path.equals("/api/bindcard/unbind")) {
            Card card = find(own, p.get("bind_id"), null, null);
            if (card == null) return refuse(3006, "银行卡不存在");
            own.remove(card);
            return ok(data);
        } else if (path.equals("/api/fastpay/checkcard")) {
            if (find(own, null, p.get("cardno"), null) == null) return refuse(3006, "银行卡不存在");
            return ok(data);
        } else if (path.equals("/api/fastpay/checkphone")) {
            if (find(own, null, null, phone) == null) return refuse(3007, "手机号与银行卡不符");
            verified.add(user);
            return ok(data);
        } else if (path.equals("/api/fastpay/password")) {
            String operation = String.valueOf(p.get("operation"));
            String password = p.get("password");
            String newPassword = p.get("new_password");
            if (operation.equals("set") || operation.equals("reset")) {
                if (operation.equals("set") && passwords.containsKey(user)) return refuse(3008, "已设置支付密码");
                if (operation.equals("reset") && !verified.remove(user)) return refuse(3009, "请先验证银行卡");
                if (password == null || !password.matches("\\d{6}")) return refuse(3010, "支付密码须为6位数字");
                passwords.put(user, password);
            } else if (operation.equals("close") || operation.equals("modify")) {
                if (password == null || !password.equals(passwords.get(user))) return refuse(3011, "支付密码错误");
                if (operation.equals("close")) {
                    passwords.remove(user);
                } else if (newPassword != null) {
                    if (!newPassword.matches("\\d{6}")) return refuse(3010, "支付密码须为6位数字");
                    passwords.put(user, newPassword);
                }
            } else {
                return refuse(1, "unsupported");
            }
            return ok(data);
        } else if (path.equals("/api/fastpay/smallpay")) {
            if (p.get("small_pay") != null) {
                if (p.get("password") == null || !p.get("password").equals(passwords.get(user))) return refuse(3011, "支付密码错误");
                smallPay.put(user, p.get("small_pay"));
            }
            return ok(data.put("small_pay", smallPay.containsKey(user) ? smallPay.get(user) : "2"));
        }
        return refuse(1, "unsupported");
    }

    static String[] bank(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) return null;
        for (String[] bank : BANKS) {
            if (cardNo.startsWith(bank[0])) return bank;
        }
        return null;
    }

    static Card find(List<Card> own, String bindId, String cardNo, String phone) {
        for (Card card : own) {
            if ((bindId != null && bindId.equals(card.bindId)) || (cardNo != null && cardNo.equals(card.cardNo))
                    || (phone != null && phone.equals(card.phone))) {
                return card;
            }
        }
        return null;
    }

    static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "").put("data", data);
    }

    static JSONObject refuse(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }
}
