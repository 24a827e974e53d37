/*
 * Holds 173 int constants, drawableId0 through drawableId172, that together cover every value from
 * 2130837504 to 2130837676 exactly once, with no gaps or repeats. The fields are listed in string
 * order of their names, so drawableId10 follows drawableId1. Their values follow a third order
 * made of runs of consecutive numbers. Each field is a constant variable, so javac copies its
 * value into any class that reads it, and a changed value only takes effect where those classes
 * are recompiled too.
 */
package com.solsatra.android.GAND.GloftINHP;

public final class DrawableIds
{
  /**
   * drawableId0 to drawableId25 form one run where each value is 2130837530 plus the suffix, so
   * drawableId2 is 2130837532 and drawableId25 is 2130837555.
   */
  public static final int drawableId0 = 2130837530;
  public static final int drawableId1 = 2130837531;
  /**
   * The listing jumps from drawableId1 to drawableId10 and then to drawableId100 because names
   * sort as text, so reading down the file gives neither ascending suffixes nor ascending values.
   */
  public static final int drawableId10 = 2130837540;
  /**
   * drawableId80 to drawableId105 form a run of 26 values, 2130837634 plus the suffix minus 80, so
   * drawableId100 is 2130837634 + 20 = 2130837654.
   */
  public static final int drawableId100 = 2130837654;
  public static final int drawableId101 = 2130837655;
  public static final int drawableId102 = 2130837656;
  public static final int drawableId103 = 2130837657;
  public static final int drawableId104 = 2130837658;
  public static final int drawableId105 = 2130837659;
  /**
   * drawableId106 to drawableId131 hold 2130837608 to 2130837633, the values just below the
   * drawableId80 run; drawableId120 is 2130837608 + 14 = 2130837622.
   */
  public static final int drawableId106 = 2130837608;
  public static final int drawableId107 = 2130837609;
  public static final int drawableId108 = 2130837610;
  public static final int drawableId109 = 2130837611;
  public static final int drawableId11 = 2130837541;
  public static final int drawableId110 = 2130837612;
  public static final int drawableId111 = 2130837613;
  public static final int drawableId112 = 2130837614;
  public static final int drawableId113 = 2130837615;
  public static final int drawableId114 = 2130837616;
  public static final int drawableId115 = 2130837617;
  public static final int drawableId116 = 2130837618;
  public static final int drawableId117 = 2130837619;
  public static final int drawableId118 = 2130837620;
  public static final int drawableId119 = 2130837621;
  public static final int drawableId12 = 2130837542;
  public static final int drawableId120 = 2130837622;
  public static final int drawableId121 = 2130837623;
  public static final int drawableId122 = 2130837624;
  public static final int drawableId123 = 2130837625;
  public static final int drawableId124 = 2130837626;
  public static final int drawableId125 = 2130837627;
  public static final int drawableId126 = 2130837628;
  public static final int drawableId127 = 2130837629;
  public static final int drawableId128 = 2130837630;
  public static final int drawableId129 = 2130837631;
  public static final int drawableId13 = 2130837543;
  public static final int drawableId130 = 2130837632;
  public static final int drawableId131 = 2130837633;
  /**
   * drawableId132 stands alone with 2130837506, third from the bottom of the whole range, between
   * drawableId79 at 2130837505 and drawableId150 at 2130837507.
   */
  public static final int drawableId132 = 2130837506;
  /**
   * drawableId133 to drawableId149 take the top 17 values, ending at 2130837676, the largest in
   * the class; drawableId140 is 2130837660 + 7 = 2130837667.
   */
  public static final int drawableId133 = 2130837660;
  public static final int drawableId134 = 2130837661;
  public static final int drawableId135 = 2130837662;
  public static final int drawableId136 = 2130837663;
  public static final int drawableId137 = 2130837664;
  public static final int drawableId138 = 2130837665;
  public static final int drawableId139 = 2130837666;
  public static final int drawableId14 = 2130837544;
  public static final int drawableId140 = 2130837667;
  public static final int drawableId141 = 2130837668;
  public static final int drawableId142 = 2130837669;
  public static final int drawableId143 = 2130837670;
  public static final int drawableId144 = 2130837671;
  public static final int drawableId145 = 2130837672;
  public static final int drawableId146 = 2130837673;
  public static final int drawableId147 = 2130837674;
  public static final int drawableId148 = 2130837675;
  public static final int drawableId149 = 2130837676;
  public static final int drawableId15 = 2130837545;
  /**
   * drawableId150 to drawableId172 take 2130837507 to 2130837529, so each value is the suffix plus
   * 2130837357; for drawableId160 that gives 2130837517.
   */
  public static final int drawableId150 = 2130837507;
  public static final int drawableId151 = 2130837508;
  public static final int drawableId152 = 2130837509;
  public static final int drawableId153 = 2130837510;
  public static final int drawableId154 = 2130837511;
  public static final int drawableId155 = 2130837512;
  public static final int drawableId156 = 2130837513;
  public static final int drawableId157 = 2130837514;
  public static final int drawableId158 = 2130837515;
  public static final int drawableId159 = 2130837516;
  public static final int drawableId16 = 2130837546;
  public static final int drawableId160 = 2130837517;
  public static final int drawableId161 = 2130837518;
  public static final int drawableId162 = 2130837519;
  public static final int drawableId163 = 2130837520;
  public static final int drawableId164 = 2130837521;
  public static final int drawableId165 = 2130837522;
  public static final int drawableId166 = 2130837523;
  public static final int drawableId167 = 2130837524;
  public static final int drawableId168 = 2130837525;
  public static final int drawableId169 = 2130837526;
  public static final int drawableId17 = 2130837547;
  public static final int drawableId170 = 2130837527;
  public static final int drawableId171 = 2130837528;
  public static final int drawableId172 = 2130837529;
  public static final int drawableId18 = 2130837548;
  public static final int drawableId19 = 2130837549;
  public static final int drawableId2 = 2130837532;
  public static final int drawableId20 = 2130837550;
  public static final int drawableId21 = 2130837551;
  public static final int drawableId22 = 2130837552;
  public static final int drawableId23 = 2130837553;
  public static final int drawableId24 = 2130837554;
  public static final int drawableId25 = 2130837555;
  /**
   * drawableId26 holds 2130837504, the smallest value here; it is one of three single names, with
   * drawableId79 and drawableId132, that fall between runs by name yet take the three lowest
   * values.
   */
  public static final int drawableId26 = 2130837504;
  /**
   * drawableId27 to drawableId52 hold 2130837582 to 2130837607, so drawableId40 is 2130837582 + 13
   * = 2130837595.
   */
  public static final int drawableId27 = 2130837582;
  public static final int drawableId28 = 2130837583;
  public static final int drawableId29 = 2130837584;
  public static final int drawableId3 = 2130837533;
  public static final int drawableId30 = 2130837585;
  public static final int drawableId31 = 2130837586;
  public static final int drawableId32 = 2130837587;
  public static final int drawableId33 = 2130837588;
  public static final int drawableId34 = 2130837589;
  public static final int drawableId35 = 2130837590;
  public static final int drawableId36 = 2130837591;
  public static final int drawableId37 = 2130837592;
  public static final int drawableId38 = 2130837593;
  public static final int drawableId39 = 2130837594;
  public static final int drawableId4 = 2130837534;
  public static final int drawableId40 = 2130837595;
  public static final int drawableId41 = 2130837596;
  public static final int drawableId42 = 2130837597;
  public static final int drawableId43 = 2130837598;
  public static final int drawableId44 = 2130837599;
  public static final int drawableId45 = 2130837600;
  public static final int drawableId46 = 2130837601;
  public static final int drawableId47 = 2130837602;
  public static final int drawableId48 = 2130837603;
  public static final int drawableId49 = 2130837604;
  public static final int drawableId5 = 2130837535;
  public static final int drawableId50 = 2130837605;
  public static final int drawableId51 = 2130837606;
  public static final int drawableId52 = 2130837607;
  /**
   * drawableId53 to drawableId78 hold 2130837556 to 2130837581, directly after the drawableId0
   * run; drawableId60 is 2130837556 + 7 = 2130837563.
   */
  public static final int drawableId53 = 2130837556;
  public static final int drawableId54 = 2130837557;
  public static final int drawableId55 = 2130837558;
  public static final int drawableId56 = 2130837559;
  public static final int drawableId57 = 2130837560;
  public static final int drawableId58 = 2130837561;
  public static final int drawableId59 = 2130837562;
  public static final int drawableId6 = 2130837536;
  public static final int drawableId60 = 2130837563;
  public static final int drawableId61 = 2130837564;
  public static final int drawableId62 = 2130837565;
  public static final int drawableId63 = 2130837566;
  public static final int drawableId64 = 2130837567;
  public static final int drawableId65 = 2130837568;
  public static final int drawableId66 = 2130837569;
  public static final int drawableId67 = 2130837570;
  public static final int drawableId68 = 2130837571;
  public static final int drawableId69 = 2130837572;
  public static final int drawableId7 = 2130837537;
  public static final int drawableId70 = 2130837573;
  public static final int drawableId71 = 2130837574;
  public static final int drawableId72 = 2130837575;
  public static final int drawableId73 = 2130837576;
  public static final int drawableId74 = 2130837577;
  public static final int drawableId75 = 2130837578;
  public static final int drawableId76 = 2130837579;
  public static final int drawableId77 = 2130837580;
  public static final int drawableId78 = 2130837581;
  /**
   * drawableId79 holds 2130837505, the second lowest value in the class.
   */
  public static final int drawableId79 = 2130837505;
  public static final int drawableId8 = 2130837538;
  public static final int drawableId80 = 2130837634;
  public static final int drawableId81 = 2130837635;
  public static final int drawableId82 = 2130837636;
  public static final int drawableId83 = 2130837637;
  public static final int drawableId84 = 2130837638;
  public static final int drawableId85 = 2130837639;
  public static final int drawableId86 = 2130837640;
  public static final int drawableId87 = 2130837641;
  public static final int drawableId88 = 2130837642;
  public static final int drawableId89 = 2130837643;
  public static final int drawableId9 = 2130837539;
  public static final int drawableId90 = 2130837644;
  public static final int drawableId91 = 2130837645;
  public static final int drawableId92 = 2130837646;
  public static final int drawableId93 = 2130837647;
  public static final int drawableId94 = 2130837648;
  public static final int drawableId95 = 2130837649;
  public static final int drawableId96 = 2130837650;
  public static final int drawableId97 = 2130837651;
  public static final int drawableId98 = 2130837652;
  /**
   * drawableId99 ends the listing only because of name order; the value right after its 2130837653
   * belongs to drawableId100.
   */
  public static final int drawableId99 = 2130837653;
}
