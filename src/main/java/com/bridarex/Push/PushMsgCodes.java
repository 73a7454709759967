/*
 * Collects push message codes as string constants, on top of the constants inherited from the
 * com.igexin.sdk PushConsts class. Each name maps directly to its value: MSG_CODE_n holds "m"
 * followed by n, e.g. MSG_CODE_135 is "m135", and MSG_CODE_B3 holds "B3" with no prefix. All
 * values are distinct compile-time constants, so they can be compared with equals or used as
 * switch cases.
 */
package com.bridarex.Push;

import com.igexin.sdk.PushConsts;

/**
 * 推送消息Code
 *
 */
public class PushMsgCodes extends PushConsts {

    /**
     * The only code without the "m" prefix, so building a code as "m" plus a number can never
     * produce it.
     */
    public static final String MSG_CODE_B3 = "B3";

    public static final String MSG_CODE_135 = "m135";


    public static final String MSG_CODE_147 = "m147";

    public static final String MSG_CODE_148 = "m148";

    public static final String MSG_CODE_150 = "m150";

    public static final String MSG_CODE_151 = "m151";

    public static final String MSG_CODE_154 = "m154";

    public static final String MSG_CODE_155 = "m155";

    public static final String MSG_CODE_158 = "m158";

    public static final String MSG_CODE_164 = "m164";

    public static final String MSG_CODE_165 = "m165";

    public static final String MSG_CODE_191 = "m191";

    public static final String MSG_CODE_192 = "m192";

    public static final String MSG_CODE_167 = "m167";

    public static final String MSG_CODE_169 = "m169";

    public static final String MSG_CODE_170 = "m170";

    public static final String MSG_CODE_171 = "m171";

    public static final String MSG_CODE_172 = "m172";

    public static final String MSG_CODE_173 = "m173";

    public static final String MSG_CODE_174 = "m174";

    public static final String MSG_CODE_175 = "m175";

    public static final String MSG_CODE_179 = "m179";

    public static final String MSG_CODE_181 = "m181";

    public static final String MSG_CODE_182 = "m182";

    public static final String MSG_CODE_184 = "m184";

    public static final String MSG_CODE_185 = "m185";

    /**
     * Declared out of numeric order; the order carries no meaning, since codes are matched by
     * value.
     */
    public static final String MSG_CODE_101 = "m101";

    public static final String MSG_CODE_186 = "m186";

    public static final String MSG_CODE_195 = "m195";

    public static final String MSG_CODE_193 = "m193";

    public static final String MSG_CODE_194 = "m194";

    public static final String MSG_CODE_207 = "m207";

    public static final String MSG_CODE_188 = "m188";

    public static final String MSG_CODE_201 = "m201";

    public static final String MSG_CODE_202 = "m202";

    public static final String MSG_CODE_204 = "m204";
    public static final String MSG_CODE_206 = "m206";

    public static final String MSG_CODE_102 = "m102";

    public static final String MSG_CODE_103 = "m103";

    public static final String MSG_CODE_104 = "m104";

    public static final String MSG_CODE_105 = "m105";

    public static final String MSG_CODE_106 = "m106";

    public static final String MSG_CODE_107 = "m107";

    public static final String MSG_CODE_108 = "m108";

    public static final String MSG_CODE_109 = "m109";

    public static final String MSG_CODE_110 = "m110";

    public static final String MSG_CODE_111 = "m111";

    public static final String MSG_CODE_112 = "m112";

    /**
     * "m120", "m1201" and "m1202" share a prefix, so matching must use equals: startsWith("m120")
     * would accept all three.
     */
    public static final String MSG_CODE_120 = "m120";

    /**
     * Distinct from "m120" despite the shared digits; see the note above.
     */
    public static final String MSG_CODE_1201 = "m1201";

    public static final String MSG_CODE_1202 = "m1202";

    public static final String MSG_CODE_117 = "m117";

    public static final String MSG_CODE_114 = "m114";

    public static final String MSG_CODE_115 = "m115";

    public static final String MSG_CODE_116 = "m116";

    public static final String MSG_CODE_125 = "m125";

    public static final String MSG_CODE_126 = "m126";

    public static final String MSG_CODE_136 = "m136";

    public static final String MSG_CODE_137 = "m137";

    public static final String MSG_CODE_138 = "m138";

    public static final String MSG_CODE_141 = "m141";

    public static final String MSG_CODE_157 = "m157";


}
