/*
 * Maps the dp_, dp_m_ and sp_ names to int identifiers. Each value is an identifier to pass to the
 * platform's resource lookup, not the size itself. There are no methods or instances, so callers
 * read the static fields directly. Fields follow the text order of their names rather than numeric
 * order, and the IDs rise in that same order, so dp_11 comes after dp_109. Only the listed names
 * exist; a size without a field, such as dp_361, cannot be referenced.
 */
package com.sg.selsadex.zb.theme;

/**
 * As in the color table, the fields are static but not final. They are read at run time and cannot
 * be used as switch case labels or annotation values.
 */
public final class R$dimen {
  /**
   * dp_0 holds the lowest ID in this table, 0x7f07009a. Every value here keeps 0x7f as its top
   * byte, so all of them are positive ints.
   */
  public static int dp_0 = 0x7f07009a;

  /**
   * dp_0_1 and dp_0_5 sit between dp_0 and dp_1, because a name that extends another sorts right
   * after it.
   */
  public static int dp_0_1 = 0x7f07009b;

  public static int dp_0_5 = 0x7f07009c;

  /**
   * dp_1 at 0x7f07009d comes before dp_10, so the run led by 1 covers dp_10 through dp_199 before
   * dp_1_5 and dp_2 appear.
   */
  public static int dp_1 = 0x7f07009d;

  /**
   * Text order groups names by their leading digits: dp_10 (0x7f07009e) is followed by dp_100
   * (0x7f07009f), and the whole dp_10x run comes before dp_11.
   */
  public static int dp_10 = 0x7f07009e;

  public static int dp_100 = 0x7f07009f;

  public static int dp_101 = 0x7f0700a0;

  public static int dp_102 = 0x7f0700a1;

  public static int dp_103 = 0x7f0700a2;

  public static int dp_104 = 0x7f0700a3;

  /**
   * dp_104_5 is 0x7f0700a4, placed between dp_104 (0x7f0700a3) and dp_105 (0x7f0700a5). The same
   * happens for dp_134_5 and dp_191_25.
   */
  public static int dp_104_5 = 0x7f0700a4;

  public static int dp_105 = 0x7f0700a5;

  public static int dp_106 = 0x7f0700a6;

  public static int dp_107 = 0x7f0700a7;

  public static int dp_108 = 0x7f0700a8;

  public static int dp_109 = 0x7f0700a9;

  /**
   * As a worked example of the ordering, dp_109 is 0x7f0700a9 and dp_11 is 0x7f0700aa. A larger
   * number in the name can therefore hold a smaller ID, so never compare IDs to rank sizes.
   */
  public static int dp_11 = 0x7f0700aa;

  public static int dp_110 = 0x7f0700ab;

  public static int dp_111 = 0x7f0700ac;

  public static int dp_112 = 0x7f0700ad;

  public static int dp_113 = 0x7f0700ae;

  public static int dp_114 = 0x7f0700af;

  public static int dp_115 = 0x7f0700b0;

  public static int dp_116 = 0x7f0700b1;

  public static int dp_117 = 0x7f0700b2;

  public static int dp_118 = 0x7f0700b3;

  public static int dp_119 = 0x7f0700b4;

  /**
   * The pattern repeats for each leading digit: dp_12 at 0x7f0700b5 follows dp_119 at 0x7f0700b4.
   */
  public static int dp_12 = 0x7f0700b5;

  public static int dp_120 = 0x7f0700b6;

  public static int dp_121 = 0x7f0700b7;

  public static int dp_122 = 0x7f0700b8;

  public static int dp_123 = 0x7f0700b9;

  public static int dp_124 = 0x7f0700ba;

  public static int dp_125 = 0x7f0700bb;

  public static int dp_126 = 0x7f0700bc;

  public static int dp_127 = 0x7f0700bd;

  public static int dp_128 = 0x7f0700be;

  public static int dp_129 = 0x7f0700bf;

  public static int dp_13 = 0x7f0700c0;

  public static int dp_130 = 0x7f0700c1;

  public static int dp_131 = 0x7f0700c2;

  public static int dp_132 = 0x7f0700c3;

  public static int dp_133 = 0x7f0700c4;

  public static int dp_134 = 0x7f0700c5;

  public static int dp_134_5 = 0x7f0700c6;

  public static int dp_135 = 0x7f0700c7;

  public static int dp_136 = 0x7f0700c8;

  public static int dp_137 = 0x7f0700c9;

  public static int dp_138 = 0x7f0700ca;

  public static int dp_139 = 0x7f0700cb;

  public static int dp_14 = 0x7f0700cc;

  public static int dp_140 = 0x7f0700cd;

  public static int dp_141 = 0x7f0700ce;

  public static int dp_142 = 0x7f0700cf;

  public static int dp_143 = 0x7f0700d0;

  public static int dp_144 = 0x7f0700d1;

  public static int dp_145 = 0x7f0700d2;

  public static int dp_146 = 0x7f0700d3;

  public static int dp_147 = 0x7f0700d4;

  public static int dp_148 = 0x7f0700d5;

  public static int dp_149 = 0x7f0700d6;

  public static int dp_15 = 0x7f0700d7;

  public static int dp_150 = 0x7f0700d8;

  public static int dp_151 = 0x7f0700d9;

  public static int dp_152 = 0x7f0700da;

  public static int dp_153 = 0x7f0700db;

  public static int dp_154 = 0x7f0700dc;

  public static int dp_155 = 0x7f0700dd;

  public static int dp_156 = 0x7f0700de;

  public static int dp_157 = 0x7f0700df;

  public static int dp_158 = 0x7f0700e0;

  public static int dp_159 = 0x7f0700e1;

  /**
   * dp_16 at 0x7f0700e2 follows dp_159. Each leading-digit run of the 100s holds the two-digit
   * name followed by its ten three-digit names.
   */
  public static int dp_16 = 0x7f0700e2;

  public static int dp_160 = 0x7f0700e3;

  public static int dp_161 = 0x7f0700e4;

  public static int dp_162 = 0x7f0700e5;

  public static int dp_163 = 0x7f0700e6;

  public static int dp_164 = 0x7f0700e7;

  public static int dp_165 = 0x7f0700e8;

  public static int dp_166 = 0x7f0700e9;

  public static int dp_167 = 0x7f0700ea;

  public static int dp_168 = 0x7f0700eb;

  public static int dp_169 = 0x7f0700ec;

  public static int dp_17 = 0x7f0700ed;

  public static int dp_170 = 0x7f0700ee;

  public static int dp_171 = 0x7f0700ef;

  public static int dp_172 = 0x7f0700f0;

  public static int dp_173 = 0x7f0700f1;

  public static int dp_174 = 0x7f0700f2;

  public static int dp_175 = 0x7f0700f3;

  public static int dp_176 = 0x7f0700f4;

  public static int dp_177 = 0x7f0700f5;

  public static int dp_178 = 0x7f0700f6;

  public static int dp_179 = 0x7f0700f7;

  public static int dp_18 = 0x7f0700f8;

  public static int dp_180 = 0x7f0700f9;

  public static int dp_181 = 0x7f0700fa;

  public static int dp_182 = 0x7f0700fb;

  public static int dp_183 = 0x7f0700fc;

  public static int dp_184 = 0x7f0700fd;

  public static int dp_185 = 0x7f0700fe;

  public static int dp_186 = 0x7f0700ff;

  public static int dp_187 = 0x7f070100;

  public static int dp_188 = 0x7f070101;

  public static int dp_189 = 0x7f070102;

  public static int dp_19 = 0x7f070103;

  public static int dp_190 = 0x7f070104;

  public static int dp_191 = 0x7f070105;

  public static int dp_191_25 = 0x7f070106;

  public static int dp_192 = 0x7f070107;

  public static int dp_193 = 0x7f070108;

  public static int dp_194 = 0x7f070109;

  public static int dp_195 = 0x7f07010a;

  public static int dp_196 = 0x7f07010b;

  public static int dp_197 = 0x7f07010c;

  public static int dp_198 = 0x7f07010d;

  public static int dp_199 = 0x7f07010e;

  /**
   * dp_1_5 comes after dp_199, not near dp_1, because in ASCII the underscore (0x5F) sorts after
   * every digit (0x30 to 0x39). So dp_199 is 0x7f07010e, dp_1_5 is 0x7f07010f and dp_2 is
   * 0x7f070110.
   */
  public static int dp_1_5 = 0x7f07010f;

  /**
   * dp_2 opens the run of names led by 2: dp_20, then dp_200 through dp_209, then dp_21, and so
   * on.
   */
  public static int dp_2 = 0x7f070110;

  public static int dp_20 = 0x7f070111;

  public static int dp_200 = 0x7f070112;

  public static int dp_201 = 0x7f070113;

  public static int dp_202 = 0x7f070114;

  public static int dp_203 = 0x7f070115;

  public static int dp_204 = 0x7f070116;

  public static int dp_205 = 0x7f070117;

  public static int dp_206 = 0x7f070118;

  public static int dp_207 = 0x7f070119;

  public static int dp_208 = 0x7f07011a;

  public static int dp_209 = 0x7f07011b;

  public static int dp_21 = 0x7f07011c;

  public static int dp_210 = 0x7f07011d;

  public static int dp_211 = 0x7f07011e;

  public static int dp_212 = 0x7f07011f;

  public static int dp_213 = 0x7f070120;

  public static int dp_214 = 0x7f070121;

  public static int dp_215 = 0x7f070122;

  public static int dp_216 = 0x7f070123;

  public static int dp_217 = 0x7f070124;

  public static int dp_218 = 0x7f070125;

  public static int dp_219 = 0x7f070126;

  public static int dp_22 = 0x7f070127;

  public static int dp_220 = 0x7f070128;

  public static int dp_221 = 0x7f070129;

  public static int dp_222 = 0x7f07012a;

  public static int dp_223 = 0x7f07012b;

  public static int dp_224 = 0x7f07012c;

  public static int dp_225 = 0x7f07012d;

  public static int dp_226 = 0x7f07012e;

  public static int dp_227 = 0x7f07012f;

  public static int dp_228 = 0x7f070130;

  public static int dp_229 = 0x7f070131;

  public static int dp_23 = 0x7f070132;

  public static int dp_230 = 0x7f070133;

  public static int dp_231 = 0x7f070134;

  public static int dp_232 = 0x7f070135;

  public static int dp_233 = 0x7f070136;

  public static int dp_234 = 0x7f070137;

  public static int dp_235 = 0x7f070138;

  public static int dp_236 = 0x7f070139;

  public static int dp_237 = 0x7f07013a;

  public static int dp_238 = 0x7f07013b;

  public static int dp_239 = 0x7f07013c;

  public static int dp_24 = 0x7f07013d;

  public static int dp_240 = 0x7f07013e;

  public static int dp_241 = 0x7f07013f;

  public static int dp_242 = 0x7f070140;

  public static int dp_243 = 0x7f070141;

  public static int dp_244 = 0x7f070142;

  public static int dp_245 = 0x7f070143;

  public static int dp_246 = 0x7f070144;

  public static int dp_247 = 0x7f070145;

  public static int dp_248 = 0x7f070146;

  public static int dp_249 = 0x7f070147;

  public static int dp_25 = 0x7f070148;

  public static int dp_250 = 0x7f070149;

  public static int dp_251 = 0x7f07014a;

  public static int dp_252 = 0x7f07014b;

  public static int dp_253 = 0x7f07014c;

  public static int dp_254 = 0x7f07014d;

  public static int dp_255 = 0x7f07014e;

  public static int dp_256 = 0x7f07014f;

  public static int dp_257 = 0x7f070150;

  public static int dp_258 = 0x7f070151;

  public static int dp_259 = 0x7f070152;

  public static int dp_26 = 0x7f070153;

  public static int dp_260 = 0x7f070154;

  public static int dp_261 = 0x7f070155;

  public static int dp_262 = 0x7f070156;

  public static int dp_263 = 0x7f070157;

  public static int dp_264 = 0x7f070158;

  public static int dp_265 = 0x7f070159;

  public static int dp_266 = 0x7f07015a;

  public static int dp_267 = 0x7f07015b;

  public static int dp_268 = 0x7f07015c;

  public static int dp_269 = 0x7f07015d;

  public static int dp_27 = 0x7f07015e;

  public static int dp_270 = 0x7f07015f;

  public static int dp_271 = 0x7f070160;

  public static int dp_272 = 0x7f070161;

  public static int dp_273 = 0x7f070162;

  public static int dp_274 = 0x7f070163;

  public static int dp_275 = 0x7f070164;

  public static int dp_276 = 0x7f070165;

  public static int dp_277 = 0x7f070166;

  public static int dp_278 = 0x7f070167;

  public static int dp_279 = 0x7f070168;

  public static int dp_28 = 0x7f070169;

  public static int dp_280 = 0x7f07016a;

  public static int dp_281 = 0x7f07016b;

  public static int dp_282 = 0x7f07016c;

  public static int dp_283 = 0x7f07016d;

  public static int dp_284 = 0x7f07016e;

  public static int dp_285 = 0x7f07016f;

  public static int dp_286 = 0x7f070170;

  public static int dp_287 = 0x7f070171;

  public static int dp_288 = 0x7f070172;

  public static int dp_289 = 0x7f070173;

  public static int dp_29 = 0x7f070174;

  public static int dp_290 = 0x7f070175;

  public static int dp_291 = 0x7f070176;

  public static int dp_292 = 0x7f070177;

  public static int dp_293 = 0x7f070178;

  public static int dp_294 = 0x7f070179;

  public static int dp_295 = 0x7f07017a;

  public static int dp_296 = 0x7f07017b;

  public static int dp_297 = 0x7f07017c;

  public static int dp_298 = 0x7f07017d;

  public static int dp_299 = 0x7f07017e;

  /**
   * dp_2_5 follows dp_299 because the underscore sorts after the digits. In the same way, dp_3_5,
   * dp_4_5 and dp_7_5 sit after dp_39, dp_49 and dp_79.
   */
  public static int dp_2_5 = 0x7f07017f;

  /**
   * dp_3 at 0x7f070180 follows dp_2_5. The names led by 3 then run through dp_30, dp_300 to dp_309
   * and dp_31, on up to dp_36, dp_360 and dp_365.
   */
  public static int dp_3 = 0x7f070180;

  public static int dp_30 = 0x7f070181;

  public static int dp_300 = 0x7f070182;

  public static int dp_301 = 0x7f070183;

  public static int dp_302 = 0x7f070184;

  public static int dp_303 = 0x7f070185;

  public static int dp_304 = 0x7f070186;

  public static int dp_305 = 0x7f070187;

  public static int dp_306 = 0x7f070188;

  public static int dp_307 = 0x7f070189;

  public static int dp_308 = 0x7f07018a;

  public static int dp_309 = 0x7f07018b;

  public static int dp_31 = 0x7f07018c;

  public static int dp_310 = 0x7f07018d;

  public static int dp_311 = 0x7f07018e;

  public static int dp_312 = 0x7f07018f;

  public static int dp_313 = 0x7f070190;

  public static int dp_314 = 0x7f070191;

  public static int dp_315 = 0x7f070192;

  public static int dp_316 = 0x7f070193;

  public static int dp_317 = 0x7f070194;

  public static int dp_318 = 0x7f070195;

  public static int dp_319 = 0x7f070196;

  public static int dp_32 = 0x7f070197;

  public static int dp_320 = 0x7f070198;

  public static int dp_321 = 0x7f070199;

  public static int dp_322 = 0x7f07019a;

  public static int dp_323 = 0x7f07019b;

  public static int dp_324 = 0x7f07019c;

  public static int dp_325 = 0x7f07019d;

  public static int dp_326 = 0x7f07019e;

  public static int dp_327 = 0x7f07019f;

  public static int dp_328 = 0x7f0701a0;

  public static int dp_329 = 0x7f0701a1;

  public static int dp_33 = 0x7f0701a2;

  public static int dp_330 = 0x7f0701a3;

  public static int dp_331 = 0x7f0701a4;

  public static int dp_332 = 0x7f0701a5;

  public static int dp_333 = 0x7f0701a6;

  public static int dp_334 = 0x7f0701a7;

  public static int dp_335 = 0x7f0701a8;

  public static int dp_336 = 0x7f0701a9;

  public static int dp_337 = 0x7f0701aa;

  public static int dp_338 = 0x7f0701ab;

  public static int dp_339 = 0x7f0701ac;

  public static int dp_34 = 0x7f0701ad;

  public static int dp_340 = 0x7f0701ae;

  public static int dp_341 = 0x7f0701af;

  public static int dp_342 = 0x7f0701b0;

  public static int dp_343 = 0x7f0701b1;

  public static int dp_344 = 0x7f0701b2;

  public static int dp_345 = 0x7f0701b3;

  public static int dp_346 = 0x7f0701b4;

  public static int dp_347 = 0x7f0701b5;

  public static int dp_348 = 0x7f0701b6;

  public static int dp_349 = 0x7f0701b7;

  public static int dp_35 = 0x7f0701b8;

  public static int dp_350 = 0x7f0701b9;

  public static int dp_351 = 0x7f0701ba;

  public static int dp_352 = 0x7f0701bb;

  public static int dp_353 = 0x7f0701bc;

  public static int dp_354 = 0x7f0701bd;

  public static int dp_355 = 0x7f0701be;

  public static int dp_356 = 0x7f0701bf;

  public static int dp_357 = 0x7f0701c0;

  public static int dp_358 = 0x7f0701c1;

  public static int dp_359 = 0x7f0701c2;

  public static int dp_36 = 0x7f0701c3;

  /**
   * dp_360 ends the single-step run of three-digit names. After it come only dp_365 and dp_370, so
   * names such as dp_361 to dp_364 do not exist, and any reference to them fails to compile.
   */
  public static int dp_360 = 0x7f0701c4;

  public static int dp_365 = 0x7f0701c5;

  public static int dp_37 = 0x7f0701c6;

  public static int dp_370 = 0x7f0701c7;

  public static int dp_38 = 0x7f0701c8;

  public static int dp_39 = 0x7f0701c9;

  public static int dp_3_5 = 0x7f0701ca;

  /**
   * dp_4 at 0x7f0701cb opens the names led by 4, right after dp_3_5 at 0x7f0701ca.
   */
  public static int dp_4 = 0x7f0701cb;

  public static int dp_40 = 0x7f0701cc;

  /**
   * The 400s are sparse, holding only dp_400, dp_410, dp_422, dp_472 and dp_480, each placed by
   * text order among dp_40 to dp_49.
   */
  public static int dp_400 = 0x7f0701cd;

  public static int dp_41 = 0x7f0701ce;

  public static int dp_410 = 0x7f0701cf;

  public static int dp_42 = 0x7f0701d0;

  public static int dp_422 = 0x7f0701d1;

  public static int dp_43 = 0x7f0701d2;

  public static int dp_44 = 0x7f0701d3;

  public static int dp_45 = 0x7f0701d4;

  public static int dp_46 = 0x7f0701d5;

  public static int dp_47 = 0x7f0701d6;

  public static int dp_472 = 0x7f0701d7;

  public static int dp_48 = 0x7f0701d8;

  public static int dp_480 = 0x7f0701d9;

  public static int dp_49 = 0x7f0701da;

  public static int dp_4_5 = 0x7f0701db;

  /**
   * dp_5 at 0x7f0701dc follows dp_4_5. From here on, three-digit names are rare, so most
   * neighbours are two-digit names.
   */
  public static int dp_5 = 0x7f0701dc;

  public static int dp_50 = 0x7f0701dd;

  /**
   * Beyond dp_480, the only three-digit dp_ names are dp_500, dp_600, dp_639, dp_640 and dp_720.
   */
  public static int dp_500 = 0x7f0701de;

  public static int dp_51 = 0x7f0701df;

  public static int dp_52 = 0x7f0701e0;

  public static int dp_53 = 0x7f0701e1;

  public static int dp_54 = 0x7f0701e2;

  public static int dp_55 = 0x7f0701e3;

  public static int dp_56 = 0x7f0701e4;

  public static int dp_57 = 0x7f0701e5;

  public static int dp_58 = 0x7f0701e6;

  public static int dp_59 = 0x7f0701e7;

  public static int dp_6 = 0x7f0701e8;

  public static int dp_60 = 0x7f0701e9;

  public static int dp_600 = 0x7f0701ea;

  public static int dp_61 = 0x7f0701eb;

  public static int dp_62 = 0x7f0701ec;

  public static int dp_63 = 0x7f0701ed;

  /**
   * dp_639 sorts between dp_63 and dp_64, and dp_640 comes right after dp_64.
   */
  public static int dp_639 = 0x7f0701ee;

  public static int dp_64 = 0x7f0701ef;

  public static int dp_640 = 0x7f0701f0;

  public static int dp_65 = 0x7f0701f1;

  public static int dp_66 = 0x7f0701f2;

  public static int dp_67 = 0x7f0701f3;

  public static int dp_68 = 0x7f0701f4;

  public static int dp_69 = 0x7f0701f5;

  /**
   * dp_7 is 0x7f0701f6; dp_720 later sorts between dp_72 and dp_73.
   */
  public static int dp_7 = 0x7f0701f6;

  public static int dp_70 = 0x7f0701f7;

  public static int dp_71 = 0x7f0701f8;

  public static int dp_72 = 0x7f0701f9;

  public static int dp_720 = 0x7f0701fa;

  public static int dp_73 = 0x7f0701fb;

  public static int dp_74 = 0x7f0701fc;

  public static int dp_75 = 0x7f0701fd;

  public static int dp_76 = 0x7f0701fe;

  public static int dp_77 = 0x7f0701ff;

  public static int dp_78 = 0x7f070200;

  public static int dp_79 = 0x7f070201;

  public static int dp_7_5 = 0x7f070202;

  /**
   * dp_8 at 0x7f070203 follows dp_7_5. No name led by 8 has three digits, so dp_80 to dp_89 follow
   * in plain order.
   */
  public static int dp_8 = 0x7f070203;

  public static int dp_80 = 0x7f070204;

  public static int dp_81 = 0x7f070205;

  public static int dp_82 = 0x7f070206;

  public static int dp_83 = 0x7f070207;

  public static int dp_84 = 0x7f070208;

  public static int dp_85 = 0x7f070209;

  public static int dp_86 = 0x7f07020a;

  public static int dp_87 = 0x7f07020b;

  public static int dp_88 = 0x7f07020c;

  public static int dp_89 = 0x7f07020d;

  /**
   * dp_9 is 0x7f07020e, followed by dp_90 to dp_99 in plain order.
   */
  public static int dp_9 = 0x7f07020e;

  public static int dp_90 = 0x7f07020f;

  public static int dp_91 = 0x7f070210;

  public static int dp_92 = 0x7f070211;

  public static int dp_93 = 0x7f070212;

  public static int dp_94 = 0x7f070213;

  public static int dp_95 = 0x7f070214;

  public static int dp_96 = 0x7f070215;

  public static int dp_97 = 0x7f070216;

  public static int dp_98 = 0x7f070217;

  /**
   * dp_99 at 0x7f070218 is the last purely numeric dp_ name. The dp_m_ names follow because "m"
   * sorts after both the digits and the underscore.
   */
  public static int dp_99 = 0x7f070218;

  /**
   * The dp_m_ names are themselves in text order (1, 10, 12, 2, 20, 30, 5, 60, 8), running from
   * 0x7f070219 to 0x7f070221. Use each one by its exact name rather than by its position.
   */
  public static int dp_m_1 = 0x7f070219;

  public static int dp_m_10 = 0x7f07021a;

  public static int dp_m_12 = 0x7f07021b;

  /**
   * dp_m_2 at 0x7f07021c comes after dp_m_12, the same digit-by-digit order as the plain dp_
   * names.
   */
  public static int dp_m_2 = 0x7f07021c;

  public static int dp_m_20 = 0x7f07021d;

  public static int dp_m_30 = 0x7f07021e;

  public static int dp_m_5 = 0x7f07021f;

  public static int dp_m_60 = 0x7f070220;

  public static int dp_m_8 = 0x7f070221;

  /**
   * The sp_ entries start at 0x7f07062b, far above dp_m_8 at 0x7f070221. The two groups do not
   * share a gapless range, and a difference between IDs is not a count of fields.
   */
  public static int sp_0 = 0x7f07062b;

  /**
   * Every whole number from sp_0 to sp_100 has a field, and no name has a second numeric part or
   * an m_ form.
   */
  public static int sp_1 = 0x7f07062c;

  public static int sp_10 = 0x7f07062d;

  /**
   * sp_100 at 0x7f07062e falls between sp_10 and sp_11, the same text-order effect seen with
   * dp_100.
   */
  public static int sp_100 = 0x7f07062e;

  public static int sp_11 = 0x7f07062f;

  public static int sp_12 = 0x7f070630;

  public static int sp_13 = 0x7f070631;

  public static int sp_14 = 0x7f070632;

  public static int sp_15 = 0x7f070633;

  public static int sp_16 = 0x7f070634;

  public static int sp_17 = 0x7f070635;

  public static int sp_18 = 0x7f070636;

  public static int sp_19 = 0x7f070637;

  /**
   * sp_2 at 0x7f070638 follows sp_19 at 0x7f070637, so ID order again tracks the names as text.
   */
  public static int sp_2 = 0x7f070638;

  public static int sp_20 = 0x7f070639;

  public static int sp_21 = 0x7f07063a;

  public static int sp_22 = 0x7f07063b;

  public static int sp_23 = 0x7f07063c;

  public static int sp_24 = 0x7f07063d;

  public static int sp_25 = 0x7f07063e;

  public static int sp_26 = 0x7f07063f;

  public static int sp_27 = 0x7f070640;

  public static int sp_28 = 0x7f070641;

  public static int sp_29 = 0x7f070642;

  public static int sp_3 = 0x7f070643;

  public static int sp_30 = 0x7f070644;

  public static int sp_31 = 0x7f070645;

  public static int sp_32 = 0x7f070646;

  public static int sp_33 = 0x7f070647;

  public static int sp_34 = 0x7f070648;

  public static int sp_35 = 0x7f070649;

  public static int sp_36 = 0x7f07064a;

  public static int sp_37 = 0x7f07064b;

  public static int sp_38 = 0x7f07064c;

  public static int sp_39 = 0x7f07064d;

  public static int sp_4 = 0x7f07064e;

  public static int sp_40 = 0x7f07064f;

  public static int sp_41 = 0x7f070650;

  public static int sp_42 = 0x7f070651;

  public static int sp_43 = 0x7f070652;

  public static int sp_44 = 0x7f070653;

  public static int sp_45 = 0x7f070654;

  public static int sp_46 = 0x7f070655;

  public static int sp_47 = 0x7f070656;

  public static int sp_48 = 0x7f070657;

  public static int sp_49 = 0x7f070658;

  public static int sp_5 = 0x7f070659;

  public static int sp_50 = 0x7f07065a;

  public static int sp_51 = 0x7f07065b;

  public static int sp_52 = 0x7f07065c;

  public static int sp_53 = 0x7f07065d;

  public static int sp_54 = 0x7f07065e;

  public static int sp_55 = 0x7f07065f;

  public static int sp_56 = 0x7f070660;

  public static int sp_57 = 0x7f070661;

  public static int sp_58 = 0x7f070662;

  public static int sp_59 = 0x7f070663;

  public static int sp_6 = 0x7f070664;

  public static int sp_60 = 0x7f070665;

  public static int sp_61 = 0x7f070666;

  public static int sp_62 = 0x7f070667;

  public static int sp_63 = 0x7f070668;

  public static int sp_64 = 0x7f070669;

  public static int sp_65 = 0x7f07066a;

  public static int sp_66 = 0x7f07066b;

  public static int sp_67 = 0x7f07066c;

  public static int sp_68 = 0x7f07066d;

  public static int sp_69 = 0x7f07066e;

  public static int sp_7 = 0x7f07066f;

  public static int sp_70 = 0x7f070670;

  public static int sp_71 = 0x7f070671;

  public static int sp_72 = 0x7f070672;

  public static int sp_73 = 0x7f070673;

  public static int sp_74 = 0x7f070674;

  public static int sp_75 = 0x7f070675;

  public static int sp_76 = 0x7f070676;

  public static int sp_77 = 0x7f070677;

  public static int sp_78 = 0x7f070678;

  public static int sp_79 = 0x7f070679;

  public static int sp_8 = 0x7f07067a;

  public static int sp_80 = 0x7f07067b;

  public static int sp_81 = 0x7f07067c;

  public static int sp_82 = 0x7f07067d;

  public static int sp_83 = 0x7f07067e;

  public static int sp_84 = 0x7f07067f;

  public static int sp_85 = 0x7f070680;

  public static int sp_86 = 0x7f070681;

  public static int sp_87 = 0x7f070682;

  public static int sp_88 = 0x7f070683;

  public static int sp_89 = 0x7f070684;

  public static int sp_9 = 0x7f070685;

  public static int sp_90 = 0x7f070686;

  public static int sp_91 = 0x7f070687;

  public static int sp_92 = 0x7f070688;

  public static int sp_93 = 0x7f070689;

  public static int sp_94 = 0x7f07068a;

  public static int sp_95 = 0x7f07068b;

  public static int sp_96 = 0x7f07068c;

  public static int sp_97 = 0x7f07068d;

  public static int sp_98 = 0x7f07068e;

  /**
   * sp_99 at 0x7f07068f holds the highest ID in this table.
   */
  public static int sp_99 = 0x7f07068f;

  /**
   * The private constructor blocks instances; all access goes through the static fields.
   */
  private R$dimen() {}
}
