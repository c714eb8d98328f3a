/*
 * Backend stand-in endpoints for accounts: login, captchas (printed to the console: there is no SMS here),
 * patient and doctor registration, password change and reset. Part of the stand-in for the app's own server.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Random;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.str;

class Accounts {

    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        Store s = b.store;
        b.on("appLogin.do", req -> {
            JsonObject account = s.find("account", "account", str(req, "account"));
            if (account == null || !str(account, "password").equals(str(req, "password"))) {
                return fail("账号或密码错误");
            }
            account.addProperty("devicetoken", str(req, "devicetoken"));
            JsonObject reply = ok("登录成功");
            reply.addProperty("userType", str(account, "userType"));
            reply.addProperty("userCode", str(account, "userCode"));
            JsonObject doctor = s.find("doctor", "doctorCode", str(account, "userCode"));
            reply.addProperty("isSysCheck", doctor == null ? "" : str(doctor, "isSysCheck"));
            return reply;
        });
        b.on("account/addCaptcha.do", req -> {
            String phone = str(req, "account");
            if (phone.isEmpty()) {
                return fail("请输入手机号");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.captchas.put(phone, code);
            System.out.println("captcha for " + phone + ": " + code);
            return ok("验证码已发送");
        });
        b.on("account/userInfoRegister.do", req -> {
            JsonObject refused = refuseRegistration(s, req);
            if (refused != null) {
                return refused;
            }
            String code = newAccount(s, req, "1", "U");
            JsonObject user = new JsonObject();
            user.addProperty("user1Code", code);
            user.addProperty("account", str(req, "account"));
            user.addProperty("mobilephone", str(req, "account"));
            user.addProperty("integral", "0");
            user.addProperty("isVIP", "0");
            s.table("user1").add(user);
            return ok("注册成功");
        });
        b.on("account/docterRegister.do", req -> {
            JsonObject refused = refuseRegistration(s, req);
            if (refused != null) {
                return refused;
            }
            String code = newAccount(s, req, "2", "D");
            JsonObject doctor = new JsonObject();
            doctor.addProperty("doctorCode", code);
            doctor.addProperty("user2Code", code);
            doctor.addProperty("account", str(req, "account"));
            doctor.addProperty("mobilephone", str(req, "account"));
            doctor.addProperty("referrer", str(req, "referrer"));
            doctor.addProperty("isSysCheck", "0");
            doctor.addProperty("curativeNumber", "0");
            doctor.addProperty("attitudeNumber", "0");
            s.table("doctor").add(doctor);
            return ok("注册成功");
        });
        b.on("account/updateUsersPasswordByVerifycode.do", req -> {
            JsonObject account = s.find("account", "account", str(req, "account"));
            if (account == null) {
                return fail("该手机号未注册");
            }
            if (!str(req, "verifycode").equals(s.captchas.get(str(req, "account")))) {
                return fail("验证码错误");
            }
            s.captchas.remove(str(req, "account"));
            account.addProperty("password", str(req, "password"));
            return ok("密码已重置");
        });
        b.on("account/updateUserPassword.do", req -> {
            JsonObject account = s.find("account", "account", str(req, "account"));
            if (account == null || !str(account, "password").equals(str(req, "oldPassword"))) {
                return fail("原密码错误");
            }
            account.addProperty("password", str(req, "newPassword"));
            return ok("修改成功");
        });
    }

    /** The refusal of a registration whose phone is taken or whose captcha is wrong, else null. */
    private static JsonObject refuseRegistration(Store s, JsonObject req) {
        String phone = str(req, "account");
        if (s.find("account", "account", phone) != null) {
            return fail("该手机号已注册");
        }
        if (!str(req, "verifycode").equals(s.captchas.get(phone))) {
            return fail("验证码错误");
        }
        s.captchas.remove(phone);
        return null;
    }

    private static String newAccount(Store s, JsonObject req, String userType, String prefix) {
        String code = s.code(prefix);
        JsonObject account = new JsonObject();
        account.addProperty("account", str(req, "account"));
        account.addProperty("password", str(req, "password"));
        account.addProperty("userType", userType);
        account.addProperty("userCode", code);
        s.table("account").add(account);
        return code;
    }
}
