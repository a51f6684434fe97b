/*
 * Gathers named int values into thirteen static nested holder classes, so other code can refer to
 * a fixed number by class and field name instead of writing the literal. Twelve of the holders
 * each contain scalar constants whose values sit in one numeric band of their own, and the bands
 * of different holders do not overlap. StyleableIds is different: it mixes small scalars with int
 * arrays built by a static initializer. The file has no methods and no mutable state of its own.
 * Every constructor is private, so nothing here is ever instantiated and all access is through
 * static field reads.
 */
package app.resources;

/**
 * Outer holder that only nests the groups below. It is final and has no fields of its own, so it
 * adds nothing beyond a shared prefix for names such as ResourceIds.ColorIds.a. Every scalar here
 * is a static final int set from a literal, which makes it a constant variable in the Java sense.
 * Such values can appear in switch case labels. The compiler also copies them into each class that
 * reads them, so a class compiled against an older value keeps that old number until it is
 * recompiled too.
 */
public final class ResourceIds {
    /**
     * A private no-argument constructor stops code outside this class from creating instances.
     * Because it is the only constructor, no subclass could call it either, which matches the
     * final modifier.
     */
    private ResourceIds() {
    }

    /**
     * Holds 24 single-letter constants, a through x, between 2130771968 and 2130771993. This is
     * the lowest band of all the holders, below LayoutIds, which starts at 2130968578. Names
     * follow the alphabet, and values rise by one per letter except for a single gap after l.
     */
    public static final class AttrIds {
        public static final int a = 2130771968;
        public static final int b = 2130771969;
        public static final int c = 2130771970;
        public static final int d = 2130771971;
        public static final int e = 2130771972;
        public static final int f = 2130771973;
        public static final int g = 2130771974;
        public static final int h = 2130771975;
        public static final int i = 2130771976;
        public static final int j = 2130771977;
        public static final int k = 2130771978;
        public static final int l = 2130771979;
        /**
         * Here the run breaks: l is 2130771979 but m is 2130771982, so 2130771980 and 2130771981
         * are not named in this class. A new constant put into that gap would not collide with any
         * existing value here.
         */
        public static final int m = 2130771982;
        public static final int n = 2130771983;
        public static final int o = 2130771984;
        public static final int p = 2130771985;
        public static final int q = 2130771986;
        public static final int r = 2130771987;
        public static final int s = 2130771988;
        public static final int t = 2130771989;
        public static final int u = 2130771990;
        public static final int v = 2130771991;
        public static final int w = 2130771992;
        public static final int x = 2130771993;

        /**
         * The same private-constructor pattern recurs in every nested holder. Each holder is a
         * static nested class, so it needs no outer instance, and the private constructor stops
         * anyone from creating one.
         */
        private AttrIds() {
        }
    }

    /**
     * Three consecutive values, 2131034112 to 2131034114, sit just above the LayoutIds band and
     * just below ColorIds. Declaration order a, b, c matches numeric order.
     */
    public static final class AnimIds {
        public static final int a = 2131034112;
        public static final int b = 2131034113;
        public static final int c = 2131034114;

        private AnimIds() {
        }
    }

    /**
     * Fields are declared in a paired order: each upper-case letter, then the same letter with a 0
     * suffix, and then the lower-case letters likewise. Numeric order follows a different pattern.
     * The lower-case letters a to z come first (2131099651 to 2131099676), then upper-case A
     * onward, then the 0-suffixed groups. So reading the file from top to bottom does not give the
     * values in order.
     */
    public static final class ColorIds {
        /**
         * A is 2131099677, exactly one more than z at 2131099676. The upper-case run therefore
         * continues the lower-case run rather than starting a new range.
         */
        public static final int A = 2131099677;
        /**
         * A0 is 2131099971. The upper-case 0-suffixed names, A0 through I0, hold the highest
         * values in the class. They end with H0 (2131100001) and I0 (2131100002), the only values
         * here above 2131100000.
         */
        public static final int A0 = 2131099971;
        /**
         * B is 2131099685, eight above A (2131099677). The numbers from 2131099678 to 2131099684
         * are not named in this class, so the upper-case run has gaps even though the lower-case
         * run has none.
         */
        public static final int B = 2131099685;
        public static final int B0 = 2131099977;
        public static final int C = 2131099686;
        public static final int C0 = 2131099978;
        /**
         * C is 2131099686 and D is 2131099688, skipping 2131099687. Small gaps like this are
         * common here, so the value of the next name cannot be worked out by adding one.
         */
        public static final int D = 2131099688;
        public static final int D0 = 2131099979;
        public static final int E = 2131099689;
        public static final int E0 = 2131099980;
        public static final int F = 2131099690;
        public static final int F0 = 2131099981;
        public static final int G = 2131099691;
        public static final int G0 = 2131099982;
        public static final int H = 2131099698;
        public static final int H0 = 2131100001;
        public static final int I = 2131099699;
        public static final int I0 = 2131100002;
        public static final int J = 2131099700;
        public static final int K = 2131099701;
        public static final int L = 2131099702;
        public static final int M = 2131099703;
        public static final int N = 2131099706;
        public static final int O = 2131099707;
        /**
         * P jumps to 2131099836 from O at 2131099707. This is the largest single step inside the
         * upper-case names, 129 apart, and it is followed by four consecutive values up to S at
         * 2131099839.
         */
        public static final int P = 2131099836;
        public static final int Q = 2131099837;
        public static final int R = 2131099838;
        public static final int S = 2131099839;
        public static final int T = 2131099850;
        public static final int U = 2131099851;
        public static final int V = 2131099852;
        public static final int W = 2131099853;
        public static final int X = 2131099855;
        public static final int Y = 2131099856;
        /**
         * Z is 2131099866, the last upper-case name. a0, declared just below it, is 2131099867,
         * one higher, so the 0-suffixed group continues straight on from the upper-case letters.
         */
        public static final int Z = 2131099866;
        /**
         * The lowest value in the class, 2131099651, belongs to a. b through z each add one, so z
         * is 2131099651 + 25 = 2131099676.
         */
        public static final int a = 2131099651;
        public static final int a0 = 2131099867;
        public static final int b = 2131099652;
        public static final int b0 = 2131099868;
        public static final int c = 2131099653;
        public static final int c0 = 2131099870;
        public static final int d = 2131099654;
        public static final int d0 = 2131099871;
        public static final int e = 2131099655;
        public static final int e0 = 2131099872;
        public static final int f = 2131099656;
        public static final int f0 = 2131099873;
        public static final int g = 2131099657;
        public static final int g0 = 2131099874;
        public static final int h = 2131099658;
        public static final int h0 = 2131099875;
        public static final int i = 2131099659;
        public static final int i0 = 2131099876;
        public static final int j = 2131099660;
        public static final int j0 = 2131099877;
        public static final int k = 2131099661;
        public static final int k0 = 2131099878;
        public static final int l = 2131099662;
        /**
         * l0 is 2131099952, a step of 74 from k0 at 2131099878. m0 follows at 2131099953, after
         * which the 0-suffixed names carry on in small steps.
         */
        public static final int l0 = 2131099952;
        public static final int m = 2131099663;
        public static final int m0 = 2131099953;
        public static final int n = 2131099664;
        public static final int n0 = 2131099956;
        public static final int o = 2131099665;
        public static final int o0 = 2131099957;
        public static final int p = 2131099666;
        public static final int p0 = 2131099958;
        public static final int q = 2131099667;
        public static final int q0 = 2131099959;
        public static final int r = 2131099668;
        public static final int r0 = 2131099960;
        public static final int s = 2131099669;
        public static final int s0 = 2131099961;
        public static final int t = 2131099670;
        public static final int t0 = 2131099962;
        public static final int u = 2131099671;
        public static final int u0 = 2131099963;
        public static final int v = 2131099672;
        public static final int v0 = 2131099966;
        public static final int w = 2131099673;
        public static final int w0 = 2131099967;
        public static final int x = 2131099674;
        public static final int x0 = 2131099968;
        public static final int y = 2131099675;
        public static final int y0 = 2131099969;
        public static final int z = 2131099676;
        public static final int z0 = 2131099970;

        private ColorIds() {
        }
    }

    /**
     * Holds four series: lower-case, upper-case, 0-suffixed and 1-suffixed letters. The 1-suffixed
     * names stop at m1. The lowest value is a at 2131165188 and the highest is m1 at 2131165690.
     * The first three series run one after another without a break: a..z, A..Z and a0..z0 cover
     * 2131165188 to 2131165265 with every step equal to one.
     */
    public static final class DimenIds {
        public static final int A = 2131165214;
        /**
         * A0 is 2131165275, ten above z0 (2131165265). From here the upper-case 0-suffixed names
         * run in blocks separated by jumps, so a new name cannot be placed by counting.
         */
        public static final int A0 = 2131165275;
        public static final int B = 2131165215;
        public static final int B0 = 2131165276;
        public static final int C = 2131165216;
        public static final int C0 = 2131165277;
        public static final int D = 2131165217;
        public static final int D0 = 2131165278;
        public static final int E = 2131165218;
        public static final int E0 = 2131165279;
        public static final int F = 2131165219;
        public static final int F0 = 2131165280;
        public static final int G = 2131165220;
        public static final int G0 = 2131165281;
        public static final int H = 2131165221;
        /**
         * H0 jumps to 2131165333 after G0 at 2131165281. I0 is 2131165334, and the next block
         * starts with J0.
         */
        public static final int H0 = 2131165333;
        public static final int I = 2131165222;
        public static final int I0 = 2131165334;
        public static final int J = 2131165223;
        /**
         * J0 starts a seven-name block from 2131165407 to 2131165413, running through P0.
         */
        public static final int J0 = 2131165407;
        public static final int K = 2131165224;
        public static final int K0 = 2131165408;
        public static final int L = 2131165225;
        public static final int L0 = 2131165409;
        public static final int M = 2131165226;
        public static final int M0 = 2131165410;
        public static final int N = 2131165227;
        public static final int N0 = 2131165411;
        public static final int O = 2131165228;
        public static final int O0 = 2131165412;
        public static final int P = 2131165229;
        public static final int P0 = 2131165413;
        public static final int Q = 2131165230;
        /**
         * Q0 starts the last upper-case 0-suffixed block at 2131165635. It runs through Z0 at
         * 2131165644.
         */
        public static final int Q0 = 2131165635;
        public static final int R = 2131165231;
        public static final int R0 = 2131165636;
        public static final int S = 2131165232;
        public static final int S0 = 2131165637;
        public static final int T = 2131165233;
        public static final int T0 = 2131165638;
        public static final int U = 2131165234;
        public static final int U0 = 2131165639;
        public static final int V = 2131165235;
        public static final int V0 = 2131165640;
        public static final int W = 2131165236;
        public static final int W0 = 2131165641;
        public static final int X = 2131165237;
        public static final int X0 = 2131165642;
        public static final int Y = 2131165238;
        public static final int Y0 = 2131165643;
        public static final int Z = 2131165239;
        public static final int Z0 = 2131165644;
        /**
         * a is 2131165188. Counting 26 lower-case letters gives z = 2131165213, A = 2131165214 and
         * Z = 2131165239, which match the declarations above.
         */
        public static final int a = 2131165188;
        public static final int a0 = 2131165240;
        /**
         * a1 is 2131165645, right after Z0 (2131165644). e1 ends this short block at 2131165649.
         */
        public static final int a1 = 2131165645;
        public static final int b = 2131165189;
        public static final int b0 = 2131165241;
        public static final int b1 = 2131165646;
        public static final int c = 2131165190;
        public static final int c0 = 2131165242;
        public static final int c1 = 2131165647;
        public static final int d = 2131165191;
        public static final int d0 = 2131165243;
        public static final int d1 = 2131165648;
        public static final int e = 2131165192;
        public static final int e0 = 2131165244;
        public static final int e1 = 2131165649;
        public static final int f = 2131165193;
        public static final int f0 = 2131165245;
        /**
         * f1 jumps to 2131165683, and the block runs one by one to m1 at 2131165690, the largest
         * value in DimenIds.
         */
        public static final int f1 = 2131165683;
        public static final int g = 2131165194;
        public static final int g0 = 2131165246;
        public static final int g1 = 2131165684;
        public static final int h = 2131165195;
        public static final int h0 = 2131165247;
        public static final int h1 = 2131165685;
        public static final int i = 2131165196;
        public static final int i0 = 2131165248;
        public static final int i1 = 2131165686;
        public static final int j = 2131165197;
        public static final int j0 = 2131165249;
        public static final int j1 = 2131165687;
        public static final int k = 2131165198;
        public static final int k0 = 2131165250;
        public static final int k1 = 2131165688;
        public static final int l = 2131165199;
        public static final int l0 = 2131165251;
        public static final int l1 = 2131165689;
        public static final int m = 2131165200;
        public static final int m0 = 2131165252;
        public static final int m1 = 2131165690;
        public static final int n = 2131165201;
        public static final int n0 = 2131165253;
        public static final int o = 2131165202;
        public static final int o0 = 2131165254;
        public static final int p = 2131165203;
        public static final int p0 = 2131165255;
        public static final int q = 2131165204;
        public static final int q0 = 2131165256;
        public static final int r = 2131165205;
        public static final int r0 = 2131165257;
        public static final int s = 2131165206;
        public static final int s0 = 2131165258;
        public static final int t = 2131165207;
        public static final int t0 = 2131165259;
        public static final int u = 2131165208;
        public static final int u0 = 2131165260;
        public static final int v = 2131165209;
        public static final int v0 = 2131165261;
        public static final int w = 2131165210;
        public static final int w0 = 2131165262;
        public static final int x = 2131165211;
        public static final int x0 = 2131165263;
        public static final int y = 2131165212;
        public static final int y0 = 2131165264;
        public static final int z = 2131165213;
        public static final int z0 = 2131165265;

        private DimenIds() {
        }
    }

    /**
     * Has the same four-series layout as DimenIds: lower-case, upper-case, 0-suffixed and
     * 1-suffixed names. The 1-suffixed series ends at d1. Values run from 2131230727 at a to
     * 2131232126 at d1. The first 86 names, a through H0, run one by one without a gap.
     */
    public static final class DrawableIds {
        public static final int A = 2131230753;
        /**
         * A0 is 2131230805, one past z0. The one-by-one run continues through H0 at 2131230812.
         */
        public static final int A0 = 2131230805;
        public static final int B = 2131230754;
        public static final int B0 = 2131230806;
        public static final int C = 2131230755;
        public static final int C0 = 2131230807;
        public static final int D = 2131230756;
        public static final int D0 = 2131230808;
        public static final int E = 2131230757;
        public static final int E0 = 2131230809;
        public static final int F = 2131230758;
        public static final int F0 = 2131230810;
        public static final int G = 2131230759;
        public static final int G0 = 2131230811;
        public static final int H = 2131230760;
        public static final int H0 = 2131230812;
        public static final int I = 2131230761;
        /**
         * I0 jumps to 2131230989 after H0 (2131230812). The block I0..L0 covers four consecutive
         * values.
         */
        public static final int I0 = 2131230989;
        public static final int J = 2131230762;
        public static final int J0 = 2131230990;
        public static final int K = 2131230763;
        public static final int K0 = 2131230991;
        public static final int L = 2131230764;
        public static final int L0 = 2131230992;
        public static final int M = 2131230765;
        /**
         * M0 skips ahead to 2131230997 after L0 at 2131230992. M0..P0 then runs to 2131231000.
         */
        public static final int M0 = 2131230997;
        public static final int N = 2131230766;
        public static final int N0 = 2131230998;
        public static final int O = 2131230767;
        public static final int O0 = 2131230999;
        public static final int P = 2131230768;
        public static final int P0 = 2131231000;
        public static final int Q = 2131230769;
        /**
         * Q0 starts a far block at 2131231942, which runs one by one through Z0 (2131231951) and
         * on to a1 and b1 (2131231953).
         */
        public static final int Q0 = 2131231942;
        public static final int R = 2131230770;
        public static final int R0 = 2131231943;
        public static final int S = 2131230771;
        public static final int S0 = 2131231944;
        public static final int T = 2131230772;
        public static final int T0 = 2131231945;
        public static final int U = 2131230773;
        public static final int U0 = 2131231946;
        public static final int V = 2131230774;
        public static final int V0 = 2131231947;
        public static final int W = 2131230775;
        public static final int W0 = 2131231948;
        public static final int X = 2131230776;
        public static final int X0 = 2131231949;
        public static final int Y = 2131230777;
        public static final int Y0 = 2131231950;
        public static final int Z = 2131230778;
        public static final int Z0 = 2131231951;
        /**
         * a is 2131230727. Adding one per name gives z = 2131230752, A = 2131230753, Z =
         * 2131230778, a0 = 2131230779 and z0 = 2131230804, which agree with the declarations.
         */
        public static final int a = 2131230727;
        public static final int a0 = 2131230779;
        public static final int a1 = 2131231952;
        public static final int b = 2131230728;
        public static final int b0 = 2131230780;
        public static final int b1 = 2131231953;
        public static final int c = 2131230729;
        public static final int c0 = 2131230781;
        /**
         * c1 and d1 (2131232125 and 2131232126) are the two highest values in the class. They sit
         * well apart from b1 at 2131231953.
         */
        public static final int c1 = 2131232125;
        public static final int d = 2131230730;
        public static final int d0 = 2131230782;
        public static final int d1 = 2131232126;
        public static final int e = 2131230731;
        public static final int e0 = 2131230783;
        public static final int f = 2131230732;
        public static final int f0 = 2131230784;
        public static final int g = 2131230733;
        public static final int g0 = 2131230785;
        public static final int h = 2131230734;
        public static final int h0 = 2131230786;
        public static final int i = 2131230735;
        public static final int i0 = 2131230787;
        public static final int j = 2131230736;
        public static final int j0 = 2131230788;
        public static final int k = 2131230737;
        public static final int k0 = 2131230789;
        public static final int l = 2131230738;
        public static final int l0 = 2131230790;
        public static final int m = 2131230739;
        public static final int m0 = 2131230791;
        public static final int n = 2131230740;
        public static final int n0 = 2131230792;
        public static final int o = 2131230741;
        public static final int o0 = 2131230793;
        public static final int p = 2131230742;
        public static final int p0 = 2131230794;
        public static final int q = 2131230743;
        public static final int q0 = 2131230795;
        public static final int r = 2131230744;
        public static final int r0 = 2131230796;
        public static final int s = 2131230745;
        public static final int s0 = 2131230797;
        public static final int t = 2131230746;
        public static final int t0 = 2131230798;
        public static final int u = 2131230747;
        public static final int u0 = 2131230799;
        public static final int v = 2131230748;
        public static final int v0 = 2131230800;
        public static final int w = 2131230749;
        public static final int w0 = 2131230801;
        public static final int x = 2131230750;
        public static final int x0 = 2131230802;
        public static final int y = 2131230751;
        public static final int y0 = 2131230803;
        public static final int z = 2131230752;
        public static final int z0 = 2131230804;

        private DrawableIds() {
        }
    }

    /**
     * This is the largest scalar-only holder with a 1-suffixed series: its names run from a up to
     * L1. Values range from a at 2131296291 to L1 at 2131298540. The lower-case and upper-case
     * names run almost without gaps, but the 0- and 1-suffixed names are spread thinly across the
     * band.
     */
    public static final class ViewIds {
        public static final int A = 2131296317;
        /**
         * A0 (2131297381) comes after z0 (2131297258). The upper-case 0-suffixed names carry on
         * rising, up to Z0 at 2131297998.
         */
        public static final int A0 = 2131297381;
        public static final int A1 = 2131298253;
        public static final int B = 2131296318;
        public static final int B0 = 2131297382;
        public static final int B1 = 2131298258;
        public static final int C = 2131296319;
        public static final int C0 = 2131297395;
        public static final int C1 = 2131298259;
        public static final int D = 2131296320;
        public static final int D0 = 2131297405;
        public static final int D1 = 2131298289;
        public static final int E = 2131296321;
        public static final int E0 = 2131297529;
        public static final int E1 = 2131298313;
        public static final int F = 2131296322;
        public static final int F0 = 2131297661;
        public static final int F1 = 2131298316;
        public static final int G = 2131296323;
        public static final int G0 = 2131297698;
        public static final int G1 = 2131298334;
        /**
         * H is 2131296330, so 2131296324 to 2131296329 fall between G (2131296323) and H without a
         * name in this class.
         */
        public static final int H = 2131296330;
        public static final int H0 = 2131297699;
        public static final int H1 = 2131298356;
        public static final int I = 2131296331;
        public static final int I0 = 2131297706;
        public static final int I1 = 2131298428;
        public static final int J = 2131296332;
        public static final int J0 = 2131297707;
        public static final int J1 = 2131298430;
        public static final int K = 2131296333;
        public static final int K0 = 2131297708;
        public static final int K1 = 2131298432;
        public static final int L = 2131296334;
        public static final int L0 = 2131297716;
        /**
         * L1, at 2131298540, holds the largest value in ViewIds. No name ending in 1 after L is
         * declared.
         */
        public static final int L1 = 2131298540;
        public static final int M = 2131296335;
        public static final int M0 = 2131297722;
        public static final int N = 2131296336;
        public static final int N0 = 2131297759;
        public static final int O = 2131296337;
        public static final int O0 = 2131297855;
        public static final int P = 2131296338;
        public static final int P0 = 2131297857;
        public static final int Q = 2131296339;
        public static final int Q0 = 2131297871;
        public static final int R = 2131296340;
        public static final int R0 = 2131297935;
        public static final int S = 2131296341;
        public static final int S0 = 2131297936;
        public static final int T = 2131296342;
        public static final int T0 = 2131297984;
        public static final int U = 2131296343;
        public static final int U0 = 2131297986;
        public static final int V = 2131296344;
        public static final int V0 = 2131297987;
        public static final int W = 2131296345;
        public static final int W0 = 2131297988;
        /**
         * X (2131296347) skips 2131296346, which follows W at 2131296345. The run then goes on
         * through Z at 2131296349.
         */
        public static final int X = 2131296347;
        public static final int X0 = 2131297994;
        public static final int Y = 2131296348;
        public static final int Y0 = 2131297995;
        public static final int Z = 2131296349;
        public static final int Z0 = 2131297998;
        /**
         * a is 2131296291. Lower-case a..z run one by one to z at 2131296316, and A continues at
         * 2131296317.
         */
        public static final int a = 2131296291;
        /**
         * a0 is 2131296353, but b0 jumps to 2131296414 and later steps are larger still. For
         * example, e0 is 2131296672 and f0 is 2131296743. The 0-suffixed names therefore follow no
         * fixed stride.
         */
        public static final int a0 = 2131296353;
        /**
         * a1 is 2131298000, just past Z0 (2131297998). The 1-suffixed names continue to rise from
         * here through L1.
         */
        public static final int a1 = 2131298000;
        public static final int b = 2131296292;
        public static final int b0 = 2131296414;
        public static final int b1 = 2131298001;
        public static final int c = 2131296293;
        public static final int c0 = 2131296450;
        public static final int c1 = 2131298002;
        public static final int d = 2131296294;
        public static final int d0 = 2131296568;
        public static final int d1 = 2131298005;
        public static final int e = 2131296295;
        public static final int e0 = 2131296672;
        public static final int e1 = 2131298006;
        public static final int f = 2131296296;
        public static final int f0 = 2131296743;
        public static final int f1 = 2131298008;
        public static final int g = 2131296297;
        public static final int g0 = 2131296744;
        public static final int g1 = 2131298015;
        public static final int h = 2131296298;
        public static final int h0 = 2131296751;
        public static final int h1 = 2131298023;
        public static final int i = 2131296299;
        public static final int i0 = 2131296803;
        public static final int i1 = 2131298081;
        public static final int j = 2131296300;
        public static final int j0 = 2131296804;
        public static final int j1 = 2131298117;
        public static final int k = 2131296301;
        public static final int k0 = 2131296831;
        public static final int k1 = 2131298122;
        public static final int l = 2131296302;
        public static final int l0 = 2131296832;
        public static final int l1 = 2131298126;
        public static final int m = 2131296303;
        public static final int m0 = 2131296872;
        public static final int m1 = 2131298127;
        public static final int n = 2131296304;
        public static final int n0 = 2131296874;
        public static final int n1 = 2131298128;
        public static final int o = 2131296305;
        public static final int o0 = 2131296913;
        public static final int o1 = 2131298154;
        public static final int p = 2131296306;
        public static final int p0 = 2131296942;
        public static final int p1 = 2131298156;
        public static final int q = 2131296307;
        public static final int q0 = 2131296975;
        public static final int q1 = 2131298185;
        public static final int r = 2131296308;
        public static final int r0 = 2131296976;
        public static final int r1 = 2131298237;
        public static final int s = 2131296309;
        public static final int s0 = 2131297044;
        public static final int s1 = 2131298238;
        public static final int t = 2131296310;
        public static final int t0 = 2131297124;
        public static final int t1 = 2131298239;
        public static final int u = 2131296311;
        public static final int u0 = 2131297156;
        public static final int u1 = 2131298240;
        public static final int v = 2131296312;
        public static final int v0 = 2131297183;
        public static final int v1 = 2131298241;
        public static final int w = 2131296313;
        public static final int w0 = 2131297184;
        public static final int w1 = 2131298242;
        public static final int x = 2131296314;
        public static final int x0 = 2131297194;
        public static final int x1 = 2131298243;
        public static final int y = 2131296315;
        public static final int y0 = 2131297233;
        public static final int y1 = 2131298244;
        public static final int z = 2131296316;
        public static final int z0 = 2131297258;
        public static final int z1 = 2131298251;

        private ViewIds() {
        }
    }

    /**
     * Five values from 2131361792 to 2131361814. Only a and b are adjacent. c and d (2131361796
     * and 2131361797) are another adjacent pair, and e stands alone, 17 above d.
     */
    public static final class IntegerIds {
        public static final int a = 2131361792;
        public static final int b = 2131361793;
        public static final int c = 2131361796;
        public static final int d = 2131361797;
        public static final int e = 2131361814;

        private IntegerIds() {
        }
    }

    /**
     * Seven consecutive values, a at 2131427328 through g at 2131427334. Here declaration order
     * and numeric order agree.
     */
    public static final class InterpolatorIds {
        public static final int a = 2131427328;
        public static final int b = 2131427329;
        public static final int c = 2131427330;
        public static final int d = 2131427331;
        public static final int e = 2131427332;
        public static final int f = 2131427333;
        public static final int g = 2131427334;

        private InterpolatorIds() {
        }
    }

    /**
     * The widest holder: names carry suffixes up to 4. Values run from a at 2130968578 to r4 at
     * 2130969997, a band below every other holder except AttrIds. Many of these exact numbers
     * reappear as elements of the StyleableIds arrays. Changing a value here does not update those
     * arrays, because the arrays hold their own literals.
     */
    public static final class LayoutIds {
        public static final int A = 2130968604;
        public static final int A0 = 2130968936;
        public static final int A1 = 2130969139;
        public static final int A2 = 2130969494;
        public static final int A3 = 2130969827;
        public static final int B = 2130968605;
        public static final int B0 = 2130968937;
        public static final int B1 = 2130969140;
        public static final int B2 = 2130969495;
        public static final int B3 = 2130969828;
        public static final int C = 2130968606;
        public static final int C0 = 2130968938;
        public static final int C1 = 2130969141;
        public static final int C2 = 2130969496;
        public static final int C3 = 2130969834;
        public static final int D = 2130968607;
        public static final int D0 = 2130968939;
        public static final int D1 = 2130969142;
        public static final int D2 = 2130969525;
        public static final int D3 = 2130969838;
        public static final int E = 2130968608;
        public static final int E0 = 2130968940;
        public static final int E1 = 2130969146;
        public static final int E2 = 2130969526;
        public static final int E3 = 2130969840;
        public static final int F = 2130968609;
        public static final int F0 = 2130968947;
        public static final int F1 = 2130969148;
        public static final int F2 = 2130969527;
        public static final int F3 = 2130969846;
        /**
         * G is 2130968611, skipping 2130968610 after F (2130968609). That skipped number appears
         * in no LayoutIds field, though 2130968609 and 2130968611 are both elements of
         * StyleableIds.c5.
         */
        public static final int G = 2130968611;
        public static final int G0 = 2130968948;
        public static final int G1 = 2130969163;
        public static final int G2 = 2130969531;
        public static final int G3 = 2130969847;
        public static final int H = 2130968612;
        public static final int H0 = 2130968955;
        public static final int H1 = 2130969170;
        public static final int H2 = 2130969533;
        public static final int H3 = 2130969848;
        public static final int I = 2130968614;
        public static final int I0 = 2130968956;
        public static final int I1 = 2130969177;
        public static final int I2 = 2130969534;
        public static final int I3 = 2130969852;
        public static final int J = 2130968615;
        public static final int J0 = 2130968964;
        public static final int J1 = 2130969178;
        public static final int J2 = 2130969546;
        public static final int J3 = 2130969853;
        public static final int K = 2130968616;
        public static final int K0 = 2130968965;
        public static final int K1 = 2130969181;
        public static final int K2 = 2130969547;
        public static final int K3 = 2130969854;
        public static final int L = 2130968617;
        public static final int L0 = 2130968966;
        public static final int L1 = 2130969187;
        public static final int L2 = 2130969550;
        public static final int L3 = 2130969867;
        /**
         * M is 2130968618, the only element of StyleableIds.B3. N, at 2130968619, is the last
         * element of StyleableIds.D3 and also appears in StyleableIds.L7.
         */
        public static final int M = 2130968618;
        public static final int M0 = 2130968967;
        public static final int M1 = 2130969188;
        public static final int M2 = 2130969552;
        public static final int M3 = 2130969868;
        public static final int N = 2130968619;
        public static final int N0 = 2130968968;
        public static final int N1 = 2130969189;
        public static final int N2 = 2130969553;
        public static final int N3 = 2130969869;
        public static final int O = 2130968620;
        public static final int O0 = 2130968969;
        public static final int O1 = 2130969193;
        public static final int O2 = 2130969554;
        public static final int O3 = 2130969871;
        /**
         * P jumps from O (2130968620) to 2130968631. P and Q (2130968632) both appear in
         * StyleableIds.M3.
         */
        public static final int P = 2130968631;
        public static final int P0 = 2130968970;
        public static final int P1 = 2130969197;
        public static final int P2 = 2130969603;
        public static final int P3 = 2130969872;
        public static final int Q = 2130968632;
        public static final int Q0 = 2130968980;
        public static final int Q1 = 2130969208;
        public static final int Q2 = 2130969604;
        public static final int Q3 = 2130969873;
        public static final int R = 2130968635;
        public static final int R0 = 2130969011;
        public static final int R1 = 2130969214;
        public static final int R2 = 2130969605;
        public static final int R3 = 2130969874;
        public static final int S = 2130968636;
        public static final int S0 = 2130969020;
        public static final int S1 = 2130969235;
        public static final int S2 = 2130969606;
        public static final int S3 = 2130969875;
        public static final int T = 2130968637;
        public static final int T0 = 2130969027;
        public static final int T1 = 2130969258;
        public static final int T2 = 2130969607;
        public static final int T3 = 2130969876;
        public static final int U = 2130968638;
        public static final int U0 = 2130969028;
        public static final int U1 = 2130969260;
        public static final int U2 = 2130969608;
        public static final int U3 = 2130969877;
        public static final int V = 2130968639;
        public static final int V0 = 2130969029;
        public static final int V1 = 2130969342;
        public static final int V2 = 2130969620;
        public static final int V3 = 2130969878;
        public static final int W = 2130968640;
        public static final int W0 = 2130969030;
        public static final int W1 = 2130969347;
        public static final int W2 = 2130969623;
        public static final int W3 = 2130969879;
        /**
         * X equals 2130968642, the first element of StyleableIds.a and of StyleableIds.J. Y
         * (2130968649) and Z (2130968650) are the next two elements of StyleableIds.a.
         */
        public static final int X = 2130968642;
        public static final int X0 = 2130969031;
        public static final int X1 = 2130969348;
        public static final int X2 = 2130969627;
        public static final int X3 = 2130969921;
        public static final int Y = 2130968649;
        public static final int Y0 = 2130969033;
        public static final int Y1 = 2130969349;
        public static final int Y2 = 2130969629;
        public static final int Y3 = 2130969922;
        public static final int Z = 2130968650;
        public static final int Z0 = 2130969034;
        public static final int Z1 = 2130969350;
        public static final int Z2 = 2130969631;
        public static final int Z3 = 2130969923;
        /**
         * a, at 2130968578, is the smallest value in the class. The lower-case names then step by
         * one to z at 2130968603, and A follows at 2130968604.
         */
        public static final int a = 2130968578;
        /**
         * a0 and b0 (2130968651 and 2130968652) are the last two elements of StyleableIds.e9.
         */
        public static final int a0 = 2130968651;
        public static final int a1 = 2130969035;
        public static final int a2 = 2130969351;
        public static final int a3 = 2130969642;
        public static final int a4 = 2130969924;
        public static final int b = 2130968579;
        public static final int b0 = 2130968652;
        public static final int b1 = 2130969041;
        public static final int b2 = 2130969352;
        public static final int b3 = 2130969643;
        public static final int b4 = 2130969926;
        public static final int c = 2130968580;
        public static final int c0 = 2130968658;
        public static final int c1 = 2130969042;
        public static final int c2 = 2130969353;
        public static final int c3 = 2130969644;
        public static final int c4 = 2130969930;
        public static final int d = 2130968581;
        public static final int d0 = 2130968815;
        public static final int d1 = 2130969043;
        public static final int d2 = 2130969354;
        public static final int d3 = 2130969646;
        public static final int d4 = 2130969937;
        public static final int e = 2130968582;
        public static final int e0 = 2130968832;
        public static final int e1 = 2130969044;
        public static final int e2 = 2130969355;
        public static final int e3 = 2130969648;
        public static final int e4 = 2130969938;
        public static final int f = 2130968583;
        public static final int f0 = 2130968833;
        public static final int f1 = 2130969045;
        public static final int f2 = 2130969356;
        public static final int f3 = 2130969725;
        public static final int f4 = 2130969952;
        public static final int g = 2130968584;
        public static final int g0 = 2130968834;
        public static final int g1 = 2130969046;
        public static final int g2 = 2130969357;
        public static final int g3 = 2130969737;
        public static final int g4 = 2130969959;
        public static final int h = 2130968585;
        public static final int h0 = 2130968835;
        public static final int h1 = 2130969047;
        public static final int h2 = 2130969358;
        public static final int h3 = 2130969738;
        public static final int h4 = 2130969962;
        public static final int i = 2130968586;
        public static final int i0 = 2130968836;
        public static final int i1 = 2130969048;
        public static final int i2 = 2130969359;
        public static final int i3 = 2130969739;
        public static final int i4 = 2130969988;
        public static final int j = 2130968587;
        public static final int j0 = 2130968837;
        public static final int j1 = 2130969049;
        public static final int j2 = 2130969360;
        public static final int j3 = 2130969740;
        public static final int j4 = 2130969989;
        public static final int k = 2130968588;
        public static final int k0 = 2130968838;
        public static final int k1 = 2130969050;
        public static final int k2 = 2130969361;
        public static final int k3 = 2130969741;
        public static final int k4 = 2130969990;
        public static final int l = 2130968589;
        public static final int l0 = 2130968839;
        public static final int l1 = 2130969052;
        public static final int l2 = 2130969378;
        public static final int l3 = 2130969742;
        public static final int l4 = 2130969991;
        public static final int m = 2130968590;
        public static final int m0 = 2130968840;
        public static final int m1 = 2130969053;
        public static final int m2 = 2130969379;
        public static final int m3 = 2130969764;
        public static final int m4 = 2130969992;
        public static final int n = 2130968591;
        public static final int n0 = 2130968842;
        public static final int n1 = 2130969056;
        public static final int n2 = 2130969411;
        public static final int n3 = 2130969766;
        public static final int n4 = 2130969993;
        public static final int o = 2130968592;
        public static final int o0 = 2130968843;
        public static final int o1 = 2130969057;
        public static final int o2 = 2130969418;
        public static final int o3 = 2130969767;
        public static final int o4 = 2130969994;
        public static final int p = 2130968593;
        public static final int p0 = 2130968844;
        public static final int p1 = 2130969058;
        public static final int p2 = 2130969419;
        public static final int p3 = 2130969768;
        public static final int p4 = 2130969995;
        public static final int q = 2130968594;
        public static final int q0 = 2130968845;
        public static final int q1 = 2130969059;
        public static final int q2 = 2130969443;
        public static final int q3 = 2130969769;
        public static final int q4 = 2130969996;
        public static final int r = 2130968595;
        public static final int r0 = 2130968872;
        public static final int r1 = 2130969079;
        public static final int r2 = 2130969450;
        public static final int r3 = 2130969803;
        public static final int r4 = 2130969997;
        public static final int s = 2130968596;
        public static final int s0 = 2130968881;
        public static final int s1 = 2130969108;
        public static final int s2 = 2130969451;
        public static final int s3 = 2130969814;
        public static final int t = 2130968597;
        public static final int t0 = 2130968919;
        public static final int t1 = 2130969132;
        public static final int t2 = 2130969453;
        public static final int t3 = 2130969816;
        public static final int u = 2130968598;
        public static final int u0 = 2130968926;
        public static final int u1 = 2130969133;
        public static final int u2 = 2130969467;
        public static final int u3 = 2130969817;
        public static final int v = 2130968599;
        public static final int v0 = 2130968927;
        /**
         * v1 through z1 and A1 (2130969134 to 2130969139) are six consecutive values. Together
         * they make up the whole of StyleableIds.V3 in the same order.
         */
        public static final int v1 = 2130969134;
        public static final int v2 = 2130969479;
        public static final int v3 = 2130969818;
        public static final int w = 2130968600;
        public static final int w0 = 2130968928;
        public static final int w1 = 2130969135;
        public static final int w2 = 2130969483;
        public static final int w3 = 2130969820;
        public static final int x = 2130968601;
        public static final int x0 = 2130968933;
        public static final int x1 = 2130969136;
        public static final int x2 = 2130969485;
        public static final int x3 = 2130969821;
        public static final int y = 2130968602;
        public static final int y0 = 2130968934;
        public static final int y1 = 2130969137;
        public static final int y2 = 2130969490;
        public static final int y3 = 2130969822;
        public static final int z = 2130968603;
        public static final int z0 = 2130968935;
        public static final int z1 = 2130969138;
        public static final int z2 = 2130969492;
        public static final int z3 = 2130969823;

        private LayoutIds() {
        }
    }

    /**
     * Declares its lower-case names before the upper-case ones, unlike the other holders. Values
     * still rise in declaration order: a is 2131492867 and each name adds one through B at
     * 2131492894.
     */
    public static final class MenuIds {
        public static final int a = 2131492867;
        public static final int b = 2131492868;
        public static final int c = 2131492869;
        public static final int d = 2131492870;
        public static final int e = 2131492871;
        public static final int f = 2131492872;
        public static final int g = 2131492873;
        public static final int h = 2131492874;
        public static final int i = 2131492875;
        public static final int j = 2131492876;
        public static final int k = 2131492877;
        public static final int l = 2131492878;
        public static final int m = 2131492879;
        public static final int n = 2131492880;
        public static final int o = 2131492881;
        public static final int p = 2131492882;
        public static final int q = 2131492883;
        public static final int r = 2131492884;
        public static final int s = 2131492885;
        public static final int t = 2131492886;
        public static final int u = 2131492887;
        public static final int v = 2131492888;
        public static final int w = 2131492889;
        public static final int x = 2131492890;
        public static final int y = 2131492891;
        public static final int z = 2131492892;
        public static final int A = 2131492893;
        public static final int B = 2131492894;
        /**
         * C is 2131493072, a large step from B. From C on, values are sparse, ending with M at
         * 2131493437.
         */
        public static final int C = 2131493072;
        public static final int D = 2131493407;
        public static final int E = 2131493408;
        public static final int F = 2131493415;
        public static final int G = 2131493416;
        public static final int H = 2131493420;
        public static final int I = 2131493421;
        public static final int J = 2131493431;
        public static final int K = 2131493432;
        public static final int L = 2131493433;
        public static final int M = 2131493437;

        private MenuIds() {
        }
    }

    /**
     * Lower-case a..z run one by one from 2131820557 to 2131820582, and A continues at 2131820583.
     * The upper-case names are declared first but hold the larger values.
     */
    public static final class StringIds {
        public static final int A = 2131820583;
        /**
         * B (2131821215) and C (2131821279) lie far above A. Only the first 27 names form one
         * unbroken run.
         */
        public static final int B = 2131821215;
        public static final int C = 2131821279;
        public static final int a = 2131820557;
        public static final int b = 2131820558;
        public static final int c = 2131820559;
        public static final int d = 2131820560;
        public static final int e = 2131820561;
        public static final int f = 2131820562;
        public static final int g = 2131820563;
        public static final int h = 2131820564;
        public static final int i = 2131820565;
        public static final int j = 2131820566;
        public static final int k = 2131820567;
        public static final int l = 2131820568;
        public static final int m = 2131820569;
        public static final int n = 2131820570;
        public static final int o = 2131820571;
        public static final int p = 2131820572;
        public static final int q = 2131820573;
        public static final int r = 2131820574;
        public static final int s = 2131820575;
        public static final int t = 2131820576;
        public static final int u = 2131820577;
        public static final int v = 2131820578;
        public static final int w = 2131820579;
        public static final int x = 2131820580;
        public static final int y = 2131820581;
        public static final int z = 2131820582;

        private StringIds() {
        }
    }

    /**
     * Holds up to six series: lower-case, upper-case, and names with suffixes 0 through 5. Values
     * run from a at 2131886083 to M5 at 2131886717. Numeric order does not always match
     * alphabetical order within a series, so alphabetical position cannot be used to predict a
     * value.
     */
    public static final class StyleIds {
        public static final int A = 2131886122;
        public static final int A0 = 2131886170;
        public static final int A1 = 2131886270;
        public static final int A2 = 2131886383;
        public static final int A3 = 2131886470;
        public static final int A4 = 2131886654;
        public static final int A5 = 2131886706;
        public static final int B = 2131886123;
        public static final int B0 = 2131886171;
        public static final int B1 = 2131886271;
        public static final int B2 = 2131886384;
        public static final int B3 = 2131886471;
        /**
         * B4 is 2131886660, above D4 through H4 (2131886655 to 2131886659). C4 follows at
         * 2131886661, and the series climbs again from I4.
         */
        public static final int B4 = 2131886660;
        public static final int B5 = 2131886707;
        public static final int C = 2131886124;
        public static final int C0 = 2131886172;
        public static final int C1 = 2131886272;
        public static final int C2 = 2131886385;
        public static final int C3 = 2131886472;
        public static final int C4 = 2131886661;
        public static final int C5 = 2131886708;
        public static final int D = 2131886125;
        public static final int D0 = 2131886225;
        public static final int D1 = 2131886273;
        public static final int D2 = 2131886386;
        public static final int D3 = 2131886473;
        public static final int D4 = 2131886655;
        public static final int D5 = 2131886709;
        public static final int E = 2131886126;
        /**
         * E0 is 2131886217, lower than D0 (2131886225) and C0 (2131886172 is lower still). The
         * upper-case 0-suffixed names are therefore not sorted by value.
         */
        public static final int E0 = 2131886217;
        public static final int E1 = 2131886274;
        public static final int E2 = 2131886388;
        public static final int E3 = 2131886475;
        public static final int E4 = 2131886656;
        public static final int E5 = 2131886710;
        public static final int F = 2131886127;
        public static final int F0 = 2131886218;
        public static final int F1 = 2131886275;
        public static final int F2 = 2131886389;
        public static final int F3 = 2131886478;
        public static final int F4 = 2131886657;
        public static final int F5 = 2131886711;
        public static final int G = 2131886128;
        public static final int G0 = 2131886219;
        public static final int G1 = 2131886276;
        public static final int G2 = 2131886424;
        public static final int G3 = 2131886480;
        public static final int G4 = 2131886658;
        public static final int G5 = 2131886712;
        public static final int H = 2131886129;
        public static final int H0 = 2131886220;
        public static final int H1 = 2131886277;
        public static final int H2 = 2131886425;
        public static final int H3 = 2131886510;
        public static final int H4 = 2131886659;
        public static final int H5 = 2131886713;
        public static final int I = 2131886130;
        public static final int I0 = 2131886226;
        public static final int I1 = 2131886278;
        public static final int I2 = 2131886426;
        public static final int I3 = 2131886511;
        public static final int I4 = 2131886662;
        public static final int I5 = 2131886714;
        public static final int J = 2131886131;
        public static final int J0 = 2131886227;
        public static final int J1 = 2131886279;
        public static final int J2 = 2131886427;
        public static final int J3 = 2131886512;
        public static final int J4 = 2131886663;
        public static final int J5 = 2131886715;
        public static final int K = 2131886132;
        public static final int K0 = 2131886228;
        public static final int K1 = 2131886280;
        public static final int K2 = 2131886428;
        public static final int K3 = 2131886592;
        public static final int K4 = 2131886664;
        public static final int K5 = 2131886716;
        public static final int L = 2131886133;
        public static final int L0 = 2131886229;
        public static final int L1 = 2131886281;
        public static final int L2 = 2131886429;
        public static final int L3 = 2131886593;
        public static final int L4 = 2131886665;
        public static final int L5 = 2131886717;
        public static final int M = 2131886134;
        public static final int M0 = 2131886230;
        public static final int M1 = 2131886282;
        public static final int M2 = 2131886430;
        public static final int M3 = 2131886594;
        public static final int M4 = 2131886666;
        /**
         * The 5-suffixed upper-case names stop at L5 (2131886717, the largest value in StyleIds);
         * there is no M5 or later. The 4-suffixed names, by contrast, reach Z4.
         */
        public static final int N = 2131886135;
        public static final int N0 = 2131886231;
        public static final int N1 = 2131886283;
        public static final int N2 = 2131886431;
        public static final int N3 = 2131886595;
        public static final int N4 = 2131886667;
        public static final int O = 2131886136;
        public static final int O0 = 2131886232;
        public static final int O1 = 2131886284;
        public static final int O2 = 2131886432;
        public static final int O3 = 2131886596;
        public static final int O4 = 2131886668;
        public static final int P = 2131886137;
        public static final int P0 = 2131886233;
        public static final int P1 = 2131886285;
        public static final int P2 = 2131886433;
        public static final int P3 = 2131886597;
        public static final int P4 = 2131886669;
        public static final int Q = 2131886138;
        public static final int Q0 = 2131886234;
        public static final int Q1 = 2131886286;
        public static final int Q2 = 2131886434;
        public static final int Q3 = 2131886598;
        public static final int Q4 = 2131886670;
        public static final int R = 2131886139;
        /**
         * R0 is 2131886239, while S0, T0, U0 and V0 hold 2131886235 to 2131886238. So R0 sits
         * above the four names that follow it alphabetically.
         */
        public static final int R0 = 2131886239;
        public static final int R1 = 2131886287;
        public static final int R2 = 2131886435;
        public static final int R3 = 2131886599;
        public static final int R4 = 2131886671;
        public static final int S = 2131886140;
        public static final int S0 = 2131886235;
        public static final int S1 = 2131886288;
        public static final int S2 = 2131886436;
        public static final int S3 = 2131886600;
        public static final int S4 = 2131886672;
        public static final int T = 2131886141;
        public static final int T0 = 2131886236;
        public static final int T1 = 2131886289;
        public static final int T2 = 2131886437;
        public static final int T3 = 2131886513;
        public static final int T4 = 2131886673;
        public static final int U = 2131886142;
        public static final int U0 = 2131886237;
        public static final int U1 = 2131886290;
        public static final int U2 = 2131886438;
        public static final int U3 = 2131886514;
        public static final int U4 = 2131886674;
        public static final int V = 2131886143;
        public static final int V0 = 2131886238;
        public static final int V1 = 2131886291;
        public static final int V2 = 2131886439;
        public static final int V3 = 2131886515;
        public static final int V4 = 2131886675;
        public static final int W = 2131886144;
        public static final int W0 = 2131886240;
        public static final int W1 = 2131886292;
        public static final int W2 = 2131886440;
        public static final int W3 = 2131886516;
        public static final int W4 = 2131886676;
        public static final int X = 2131886145;
        public static final int X0 = 2131886241;
        public static final int X1 = 2131886293;
        public static final int X2 = 2131886441;
        public static final int X3 = 2131886517;
        public static final int X4 = 2131886677;
        public static final int Y = 2131886146;
        public static final int Y0 = 2131886242;
        public static final int Y1 = 2131886294;
        public static final int Y2 = 2131886442;
        public static final int Y3 = 2131886520;
        public static final int Y4 = 2131886678;
        public static final int Z = 2131886147;
        public static final int Z0 = 2131886243;
        public static final int Z1 = 2131886295;
        public static final int Z2 = 2131886443;
        public static final int Z3 = 2131886518;
        public static final int Z4 = 2131886679;
        /**
         * a is 2131886083 and b is 2131886084, but c is 2131886087. So the lower-case series skips
         * two numbers at once, and further gaps follow, such as e (2131886089) to f (2131886097).
         */
        public static final int a = 2131886083;
        public static final int a0 = 2131886148;
        public static final int a1 = 2131886244;
        public static final int a2 = 2131886296;
        public static final int a3 = 2131886444;
        public static final int a4 = 2131886519;
        public static final int a5 = 2131886680;
        public static final int b = 2131886084;
        public static final int b0 = 2131886149;
        public static final int b1 = 2131886245;
        public static final int b2 = 2131886297;
        public static final int b3 = 2131886445;
        public static final int b4 = 2131886521;
        public static final int b5 = 2131886681;
        public static final int c = 2131886087;
        public static final int c0 = 2131886150;
        public static final int c1 = 2131886246;
        public static final int c2 = 2131886298;
        public static final int c3 = 2131886446;
        public static final int c4 = 2131886522;
        public static final int c5 = 2131886682;
        public static final int d = 2131886088;
        public static final int d0 = 2131886151;
        public static final int d1 = 2131886247;
        public static final int d2 = 2131886299;
        public static final int d3 = 2131886447;
        public static final int d4 = 2131886525;
        public static final int d5 = 2131886683;
        public static final int e = 2131886089;
        public static final int e0 = 2131886152;
        public static final int e1 = 2131886248;
        public static final int e2 = 2131886300;
        public static final int e3 = 2131886448;
        public static final int e4 = 2131886523;
        public static final int e5 = 2131886684;
        public static final int f = 2131886097;
        public static final int f0 = 2131886157;
        public static final int f1 = 2131886249;
        public static final int f2 = 2131886358;
        public static final int f3 = 2131886449;
        public static final int f4 = 2131886524;
        public static final int f5 = 2131886685;
        public static final int g = 2131886098;
        public static final int g0 = 2131886158;
        public static final int g1 = 2131886250;
        public static final int g2 = 2131886359;
        public static final int g3 = 2131886450;
        public static final int g4 = 2131886526;
        public static final int g5 = 2131886686;
        public static final int h = 2131886099;
        public static final int h0 = 2131886159;
        public static final int h1 = 2131886251;
        public static final int h2 = 2131886364;
        public static final int h3 = 2131886451;
        public static final int h4 = 2131886527;
        public static final int h5 = 2131886687;
        public static final int i = 2131886100;
        public static final int i0 = 2131886193;
        public static final int i1 = 2131886252;
        public static final int i2 = 2131886365;
        public static final int i3 = 2131886452;
        public static final int i4 = 2131886528;
        public static final int i5 = 2131886688;
        public static final int j = 2131886101;
        public static final int j0 = 2131886194;
        public static final int j1 = 2131886253;
        public static final int j2 = 2131886366;
        public static final int j3 = 2131886453;
        public static final int j4 = 2131886529;
        public static final int j5 = 2131886689;
        public static final int k = 2131886104;
        public static final int k0 = 2131886195;
        public static final int k1 = 2131886254;
        public static final int k2 = 2131886367;
        public static final int k3 = 2131886454;
        public static final int k4 = 2131886532;
        public static final int k5 = 2131886690;
        /**
         * l is 2131886103, one less than k at 2131886104, so these two neighbours are out of
         * alphabetical-numeric order. Code that looks up names by value should not assume that a
         * later letter means a larger number.
         */
        public static final int l = 2131886103;
        public static final int l0 = 2131886196;
        public static final int l1 = 2131886260;
        public static final int l2 = 2131886368;
        public static final int l3 = 2131886455;
        public static final int l4 = 2131886530;
        public static final int l5 = 2131886691;
        public static final int m = 2131886108;
        public static final int m0 = 2131886197;
        public static final int m1 = 2131886261;
        public static final int m2 = 2131886369;
        public static final int m3 = 2131886456;
        public static final int m4 = 2131886531;
        public static final int m5 = 2131886692;
        public static final int n = 2131886109;
        public static final int n0 = 2131886198;
        public static final int n1 = 2131886255;
        public static final int n2 = 2131886370;
        public static final int n3 = 2131886457;
        public static final int n4 = 2131886533;
        public static final int n5 = 2131886693;
        public static final int o = 2131886110;
        public static final int o0 = 2131886199;
        public static final int o1 = 2131886256;
        public static final int o2 = 2131886371;
        public static final int o3 = 2131886458;
        public static final int o4 = 2131886534;
        public static final int o5 = 2131886694;
        public static final int p = 2131886111;
        public static final int p0 = 2131886160;
        public static final int p1 = 2131886257;
        public static final int p2 = 2131886373;
        public static final int p3 = 2131886459;
        public static final int p4 = 2131886643;
        public static final int p5 = 2131886695;
        public static final int q = 2131886112;
        public static final int q0 = 2131886161;
        public static final int q1 = 2131886258;
        public static final int q2 = 2131886374;
        public static final int q3 = 2131886460;
        public static final int q4 = 2131886644;
        public static final int q5 = 2131886696;
        public static final int r = 2131886113;
        public static final int r0 = 2131886162;
        public static final int r1 = 2131886259;
        public static final int r2 = 2131886375;
        public static final int r3 = 2131886461;
        public static final int r4 = 2131886645;
        public static final int r5 = 2131886697;
        public static final int s = 2131886114;
        public static final int s0 = 2131886166;
        public static final int s1 = 2131886262;
        public static final int s2 = 2131886376;
        public static final int s3 = 2131886462;
        public static final int s4 = 2131886646;
        public static final int s5 = 2131886698;
        public static final int t = 2131886115;
        public static final int t0 = 2131886163;
        public static final int t1 = 2131886263;
        public static final int t2 = 2131886377;
        public static final int t3 = 2131886463;
        public static final int t4 = 2131886647;
        public static final int t5 = 2131886699;
        public static final int u = 2131886116;
        public static final int u0 = 2131886164;
        public static final int u1 = 2131886264;
        public static final int u2 = 2131886378;
        public static final int u3 = 2131886464;
        public static final int u4 = 2131886648;
        public static final int u5 = 2131886700;
        public static final int v = 2131886117;
        public static final int v0 = 2131886165;
        public static final int v1 = 2131886265;
        public static final int v2 = 2131886379;
        public static final int v3 = 2131886465;
        public static final int v4 = 2131886649;
        public static final int v5 = 2131886701;
        public static final int w = 2131886118;
        public static final int w0 = 2131886167;
        public static final int w1 = 2131886266;
        public static final int w2 = 2131886380;
        public static final int w3 = 2131886466;
        public static final int w4 = 2131886650;
        public static final int w5 = 2131886702;
        public static final int x = 2131886119;
        public static final int x0 = 2131886168;
        public static final int x1 = 2131886267;
        public static final int x2 = 2131886381;
        public static final int x3 = 2131886467;
        public static final int x4 = 2131886651;
        public static final int x5 = 2131886703;
        public static final int y = 2131886120;
        public static final int y0 = 2131886169;
        public static final int y1 = 2131886268;
        public static final int y2 = 2131886387;
        public static final int y3 = 2131886468;
        public static final int y4 = 2131886652;
        public static final int y5 = 2131886704;
        public static final int z = 2131886121;
        public static final int z0 = 2131886173;
        public static final int z1 = 2131886269;
        public static final int z2 = 2131886382;
        public static final int z3 = 2131886469;
        public static final int z4 = 2131886653;
        public static final int z5 = 2131886705;

        private StyleIds() {
        }
    }

    /**
     * Unlike the other holders, this one mixes small int scalars, between 0 and 124, with 42 int[]
     * fields. The scalars repeat freely: many names share 0, 1 or 2. The arrays hold large values,
     * some equal to LayoutIds constants and some from a separate lower range near 16842000 to
     * 16845000 that no holder here names. Some array fields share a name root with scalar series,
     * such as f1 beside f2, but no two fields clash.
     */
    public static final class StyleableIds {
        /**
         * A is 25. Unlike the other holders, the scalar names here skip letters and suffixes
         * freely. For instance, there is no plain D scalar beyond D at 28 and no plain E, because
         * E is an array.
         */
        public static final int A = 25;
        public static final int A0 = 3;
        public static final int A1 = 20;
        public static final int A2 = 72;
        /**
         * A3 = 124 is the largest scalar in the class. f1 has exactly 125 elements, so every
         * scalar here, from 0 to 124, is a valid position in f1. The same scalars can exceed the
         * length of the shorter arrays: a has 29 elements, for example, so any value of 29 or more
         * would fail there with ArrayIndexOutOfBoundsException.
         */
        public static final int A3 = 124;
        public static final int A7 = 19;
        public static final int A8 = 40;
        public static final int B = 26;
        public static final int B1 = 21;
        public static final int B2 = 73;
        /**
         * B4, B5 and B6 are all 0. Equal values for different names are normal in this class, so a
         * value alone does not identify which name produced it.
         */
        public static final int B4 = 0;
        public static final int B5 = 0;
        public static final int B6 = 0;
        public static final int B7 = 20;
        public static final int B8 = 41;
        public static final int C = 27;
        public static final int C0 = 0;
        public static final int C1 = 22;
        public static final int C2 = 74;
        public static final int C3 = 0;
        public static final int C4 = 1;
        public static final int C5 = 1;
        public static final int C6 = 1;
        public static final int C7 = 21;
        public static final int C8 = 42;
        public static final int D = 28;
        public static final int D0 = 1;
        public static final int D1 = 23;
        public static final int D2 = 75;
        public static final int D5 = 2;
        public static final int D6 = 2;
        public static final int D7 = 22;
        public static final int D8 = 43;
        public static final int E0 = 2;
        public static final int E1 = 24;
        public static final int E2 = 76;
        public static final int E3 = 0;
        public static final int E4 = 0;
        public static final int E5 = 3;
        public static final int E6 = 3;
        public static final int E7 = 23;
        public static final int E8 = 44;
        public static final int F = 0;
        public static final int F0 = 3;
        public static final int F1 = 25;
        public static final int F2 = 77;
        public static final int F3 = 1;
        public static final int F4 = 1;
        public static final int F5 = 4;
        public static final int F6 = 4;
        public static final int F7 = 24;
        public static final int F8 = 45;
        public static final int G0 = 4;
        public static final int G1 = 26;
        public static final int G2 = 78;
        public static final int G3 = 2;
        public static final int G4 = 2;
        public static final int G5 = 5;
        public static final int G6 = 5;
        public static final int G7 = 25;
        public static final int G8 = 46;
        public static final int H = 0;
        public static final int H0 = 5;
        public static final int H1 = 27;
        public static final int H2 = 79;
        public static final int H4 = 3;
        public static final int H5 = 6;
        public static final int H6 = 6;
        public static final int H7 = 26;
        public static final int H8 = 47;
        public static final int I0 = 6;
        public static final int I1 = 28;
        public static final int I2 = 80;
        public static final int I3 = 0;
        public static final int I4 = 4;
        public static final int I5 = 7;
        public static final int I6 = 7;
        public static final int I7 = 27;
        public static final int I8 = 48;
        public static final int J1 = 29;
        public static final int J2 = 81;
        public static final int J3 = 1;
        public static final int J4 = 5;
        public static final int J5 = 8;
        public static final int J6 = 8;
        public static final int J7 = 28;
        public static final int J8 = 49;
        public static final int K = 0;
        public static final int K0 = 0;
        public static final int K1 = 30;
        public static final int K2 = 82;
        public static final int K3 = 2;
        public static final int K4 = 6;
        public static final int K6 = 9;
        public static final int K7 = 29;
        public static final int K8 = 50;
        public static final int L = 1;
        public static final int L0 = 1;
        public static final int L1 = 31;
        public static final int L2 = 83;
        public static final int L3 = 3;
        public static final int L4 = 7;
        public static final int L5 = 0;
        public static final int L6 = 10;
        public static final int L8 = 51;
        public static final int M = 2;
        public static final int M0 = 2;
        public static final int M1 = 32;
        public static final int M2 = 84;
        public static final int M4 = 8;
        public static final int M5 = 1;
        public static final int M6 = 11;
        public static final int M7 = 0;
        public static final int M8 = 52;
        public static final int N = 3;
        public static final int N0 = 3;
        public static final int N1 = 33;
        public static final int N2 = 85;
        public static final int N3 = 0;
        public static final int N5 = 2;
        public static final int N6 = 12;
        public static final int N7 = 1;
        public static final int N8 = 53;
        public static final int O = 4;
        public static final int O0 = 4;
        public static final int O1 = 34;
        public static final int O2 = 86;
        public static final int O3 = 1;
        public static final int O4 = 0;
        public static final int O6 = 13;
        public static final int O7 = 2;
        public static final int O8 = 54;
        public static final int P = 5;
        public static final int P0 = 5;
        public static final int P1 = 35;
        public static final int P2 = 87;
        public static final int P3 = 2;
        public static final int P4 = 1;
        public static final int P5 = 0;
        public static final int P7 = 3;
        public static final int P8 = 55;
        public static final int Q0 = 6;
        public static final int Q1 = 36;
        public static final int Q2 = 88;
        public static final int Q3 = 3;
        public static final int Q4 = 2;
        public static final int Q6 = 0;
        public static final int Q7 = 4;
        public static final int Q8 = 56;
        public static final int R = 0;
        public static final int R0 = 7;
        public static final int R1 = 37;
        public static final int R2 = 89;
        public static final int R3 = 4;
        public static final int R4 = 3;
        public static final int R5 = 0;
        public static final int R6 = 1;
        public static final int R7 = 5;
        public static final int R8 = 57;
        public static final int S = 1;
        public static final int S0 = 8;
        public static final int S1 = 38;
        public static final int S2 = 90;
        public static final int S3 = 5;
        public static final int S5 = 1;
        public static final int S6 = 2;
        public static final int S7 = 6;
        public static final int S8 = 58;
        public static final int T0 = 9;
        public static final int T1 = 39;
        public static final int T2 = 91;
        public static final int T3 = 6;
        public static final int T4 = 0;
        public static final int T6 = 3;
        public static final int T7 = 7;
        public static final int T8 = 59;
        public static final int U = 0;
        public static final int U0 = 10;
        public static final int U1 = 40;
        public static final int U2 = 92;
        public static final int U3 = 7;
        public static final int U4 = 1;
        public static final int U5 = 0;
        public static final int U6 = 4;
        public static final int U7 = 8;
        public static final int U8 = 60;
        public static final int V = 1;
        public static final int V0 = 11;
        public static final int V1 = 41;
        public static final int V2 = 93;
        public static final int V5 = 1;
        public static final int V6 = 5;
        public static final int V7 = 9;
        public static final int V8 = 61;
        public static final int W = 2;
        public static final int W0 = 12;
        public static final int W1 = 42;
        public static final int W2 = 94;
        public static final int W3 = 0;
        public static final int W4 = 0;
        public static final int W5 = 2;
        public static final int W6 = 6;
        public static final int W7 = 10;
        public static final int W8 = 62;
        public static final int X = 3;
        public static final int X0 = 13;
        public static final int X1 = 43;
        public static final int X2 = 95;
        public static final int X3 = 1;
        public static final int X4 = 1;
        public static final int X5 = 3;
        public static final int X6 = 7;
        public static final int X7 = 11;
        public static final int X8 = 63;
        public static final int Y = 4;
        public static final int Y0 = 14;
        public static final int Y1 = 44;
        public static final int Y2 = 96;
        public static final int Y3 = 2;
        public static final int Y4 = 2;
        public static final int Y5 = 4;
        public static final int Y6 = 8;
        public static final int Y7 = 12;
        public static final int Y8 = 64;
        public static final int Z = 5;
        public static final int Z0 = 15;
        public static final int Z1 = 45;
        public static final int Z2 = 97;
        public static final int Z3 = 3;
        public static final int Z4 = 3;
        public static final int Z5 = 5;
        public static final int Z6 = 9;
        public static final int Z7 = 13;
        public static final int Z8 = 65;
        public static final int a0 = 6;
        public static final int a1 = 16;
        public static final int a2 = 46;
        /**
         * The 2- and 3-suffixed names form one long ascending sequence: a2 = 46, z2 = 71, A2 = 72,
         * Z2 = 97, a3 = 98, and on to A3 = 124.
         */
        public static final int a3 = 98;
        public static final int a4 = 4;
        public static final int a5 = 4;
        public static final int a6 = 6;
        public static final int a7 = 10;
        public static final int a8 = 14;
        public static final int a9 = 66;
        public static final int b = 0;
        public static final int b0 = 7;
        public static final int b1 = 17;
        public static final int b2 = 47;
        public static final int b3 = 99;
        public static final int b4 = 5;
        public static final int b5 = 5;
        public static final int b6 = 7;
        public static final int b7 = 11;
        public static final int b8 = 15;
        public static final int b9 = 67;
        public static final int c = 1;
        public static final int c1 = 18;
        public static final int c2 = 48;
        public static final int c3 = 100;
        public static final int c6 = 8;
        public static final int c7 = 12;
        public static final int c8 = 16;
        public static final int c9 = 68;
        public static final int d = 2;
        public static final int d0 = 0;
        public static final int d1 = 19;
        public static final int d2 = 49;
        public static final int d3 = 101;
        public static final int d4 = 0;
        public static final int d5 = 0;
        public static final int d6 = 9;
        public static final int d7 = 13;
        public static final int d8 = 17;
        public static final int d9 = 69;
        public static final int e = 3;
        public static final int e0 = 1;
        public static final int e1 = 20;
        public static final int e2 = 50;
        public static final int e3 = 102;
        public static final int e4 = 1;
        public static final int e5 = 1;
        public static final int e6 = 10;
        public static final int e7 = 14;
        public static final int e8 = 18;
        public static final int f = 4;
        public static final int f0 = 2;
        public static final int f2 = 51;
        public static final int f3 = 103;
        public static final int f4 = 2;
        public static final int f5 = 2;
        public static final int f6 = 11;
        public static final int f7 = 15;
        public static final int f8 = 19;
        public static final int f9 = 0;
        public static final int g = 5;
        public static final int g0 = 3;
        /**
         * g1 is 0 even though f1 names an array and e1 is 20. The 1-suffixed scalars restart at 0
         * here and climb again up to Z1 = 45.
         */
        public static final int g1 = 0;
        public static final int g2 = 52;
        public static final int g3 = 104;
        public static final int g4 = 3;
        public static final int g5 = 3;
        public static final int g6 = 12;
        public static final int g8 = 20;
        public static final int g9 = 1;
        public static final int h = 6;
        public static final int h0 = 4;
        public static final int h1 = 1;
        public static final int h2 = 53;
        public static final int h3 = 105;
        public static final int h4 = 4;
        public static final int h5 = 4;
        public static final int h6 = 13;
        public static final int h7 = 0;
        public static final int h8 = 21;
        public static final int h9 = 2;
        public static final int i = 7;
        public static final int i0 = 5;
        public static final int i1 = 2;
        public static final int i2 = 54;
        public static final int i3 = 106;
        public static final int i4 = 5;
        public static final int i5 = 5;
        public static final int i6 = 14;
        public static final int i7 = 1;
        public static final int i8 = 22;
        public static final int j = 8;
        public static final int j1 = 3;
        public static final int j2 = 55;
        public static final int j3 = 107;
        public static final int j4 = 6;
        public static final int j5 = 6;
        public static final int j6 = 15;
        public static final int j7 = 2;
        public static final int j8 = 23;
        public static final int j9 = 0;
        public static final int k = 9;
        public static final int k0 = 0;
        public static final int k1 = 4;
        public static final int k2 = 56;
        public static final int k3 = 108;
        public static final int k4 = 7;
        public static final int k5 = 7;
        public static final int k6 = 16;
        public static final int k7 = 3;
        public static final int k8 = 24;
        public static final int k9 = 1;
        public static final int l = 10;
        public static final int l0 = 1;
        public static final int l1 = 5;
        public static final int l2 = 57;
        public static final int l3 = 109;
        public static final int l4 = 8;
        public static final int l5 = 8;
        public static final int l7 = 4;
        public static final int l8 = 25;
        public static final int l9 = 2;
        public static final int m = 11;
        public static final int m1 = 6;
        public static final int m2 = 58;
        public static final int m3 = 110;
        public static final int m4 = 9;
        public static final int m5 = 9;
        public static final int m6 = 0;
        public static final int m7 = 5;
        public static final int m8 = 26;
        public static final int n = 12;
        public static final int n0 = 0;
        public static final int n1 = 7;
        public static final int n2 = 59;
        public static final int n3 = 111;
        public static final int n5 = 10;
        public static final int n6 = 1;
        public static final int n7 = 6;
        public static final int n8 = 27;
        public static final int o = 13;
        public static final int o0 = 1;
        public static final int o1 = 8;
        public static final int o2 = 60;
        public static final int o3 = 112;
        public static final int o4 = 0;
        public static final int o5 = 11;
        public static final int o6 = 2;
        public static final int o7 = 7;
        public static final int o8 = 28;
        public static final int p = 14;
        public static final int p0 = 2;
        public static final int p1 = 9;
        public static final int p2 = 61;
        public static final int p3 = 113;
        public static final int p4 = 1;
        public static final int p5 = 12;
        public static final int p6 = 3;
        public static final int p7 = 8;
        public static final int p8 = 29;
        public static final int q = 15;
        public static final int q0 = 3;
        public static final int q1 = 10;
        public static final int q2 = 62;
        public static final int q3 = 114;
        public static final int q4 = 2;
        public static final int q5 = 13;
        public static final int q6 = 4;
        public static final int q7 = 9;
        public static final int q8 = 30;
        public static final int r = 16;
        public static final int r1 = 11;
        public static final int r2 = 63;
        public static final int r3 = 115;
        public static final int r4 = 3;
        public static final int r5 = 14;
        public static final int r7 = 10;
        public static final int r8 = 31;
        public static final int s = 17;
        public static final int s0 = 0;
        public static final int s1 = 12;
        public static final int s2 = 64;
        public static final int s3 = 116;
        public static final int s4 = 4;
        public static final int s5 = 15;
        public static final int s6 = 0;
        public static final int s7 = 11;
        public static final int s8 = 32;
        public static final int t = 18;
        public static final int t0 = 1;
        public static final int t1 = 13;
        public static final int t2 = 65;
        public static final int t3 = 117;
        public static final int t4 = 5;
        public static final int t5 = 16;
        public static final int t6 = 1;
        public static final int t7 = 12;
        public static final int t8 = 33;
        public static final int u = 19;
        public static final int u0 = 2;
        public static final int u1 = 14;
        public static final int u2 = 66;
        public static final int u3 = 118;
        public static final int u4 = 6;
        public static final int u5 = 17;
        public static final int u6 = 2;
        public static final int u7 = 13;
        public static final int u8 = 34;
        public static final int v = 20;
        public static final int v0 = 3;
        public static final int v1 = 15;
        public static final int v2 = 67;
        public static final int v3 = 119;
        public static final int v4 = 7;
        public static final int v5 = 18;
        public static final int v6 = 3;
        public static final int v7 = 14;
        public static final int v8 = 35;
        public static final int w = 21;
        public static final int w1 = 16;
        public static final int w2 = 68;
        public static final int w3 = 120;
        public static final int w4 = 8;
        public static final int w5 = 19;
        public static final int w6 = 4;
        public static final int w7 = 15;
        public static final int w8 = 36;
        public static final int x = 22;
        public static final int x0 = 0;
        public static final int x1 = 17;
        public static final int x2 = 69;
        public static final int x3 = 121;
        public static final int x4 = 9;
        public static final int x5 = 20;
        public static final int x6 = 5;
        public static final int x7 = 16;
        public static final int x8 = 37;
        public static final int y = 23;
        public static final int y0 = 1;
        public static final int y1 = 18;
        public static final int y2 = 70;
        public static final int y3 = 122;
        public static final int y4 = 10;
        public static final int y5 = 21;
        public static final int y7 = 17;
        public static final int y8 = 38;
        public static final int z = 24;
        public static final int z0 = 2;
        public static final int z1 = 19;
        public static final int z2 = 71;
        public static final int z3 = 123;
        public static final int z4 = 11;
        public static final int z5 = 22;
        public static final int z6 = 0;
        public static final int z7 = 18;
        public static final int z8 = 39;
        /**
         * The array fields are blank finals: they have no initializer here and must each be
         * assigned exactly once in the static block below. Leaving one unassigned, or assigning it
         * twice, is a compile error. Unlike the scalar constants, they are not inlined into other
         * classes. They are created when StyleableIds is initialized, which reading one of the
         * scalar constants does not trigger.
         */
        public static final int[] a;
        public static final int[] E;
        public static final int[] G;
        public static final int[] I;
        public static final int[] J;
        public static final int[] Q;
        public static final int[] T;
        public static final int[] c0;
        public static final int[] j0;
        public static final int[] m0;
        public static final int[] r0;
        public static final int[] w0;
        public static final int[] B0;
        public static final int[] J0;
        public static final int[] f1;
        public static final int[] B3;
        public static final int[] D3;
        public static final int[] H3;
        public static final int[] M3;
        public static final int[] V3;
        public static final int[] c4;
        public static final int[] n4;
        public static final int[] A4;
        public static final int[] D4;
        public static final int[] N4;
        public static final int[] S4;
        public static final int[] V4;
        public static final int[] c5;
        public static final int[] A5;
        public static final int[] K5;
        public static final int[] O5;
        public static final int[] Q5;
        public static final int[] T5;
        public static final int[] l6;
        public static final int[] r6;
        public static final int[] y6;
        public static final int[] A6;
        public static final int[] P6;
        public static final int[] g7;
        public static final int[] L7;
        public static final int[] e9;
        public static final int[] i9;

        static {
            // The static initializer runs once, when the class is first initialized, and builds
            // each array from literals. Array a has 29 elements in ascending order, and every one
            // equals a LayoutIds constant. For example, the first three are X (2130968642), Y
            // (2130968649) and Z (2130968650), and the last is W3 (2130969879).
            a = new int[]{2130968642, 2130968649, 2130968650, 2130968965, 2130968966, 2130968967, 2130968968,
                    2130968969, 2130968970, 2130969011, 2130969030, 2130969031, 2130969059, 2130969163, 2130969170,
                    2130969177, 2130969178, 2130969181, 2130969197, 2130969235, 2130969378, 2130969453, 2130969526,
                    2130969533, 2130969534, 2130969739, 2130969742, 2130969869, 2130969879};
            // E holds the single value 16842931, which is also the first element of N4. The two
            // arrays are distinct objects, so changing one's contents would not change the other.
            E = new int[]{16842931};
            // G holds only 16843071, a value no other array in this block contains.
            G = new int[]{16843071};
            I = new int[0];
            // J has six elements. Five of them, LayoutIds X, Y, G1, l3 and W3, also appear in a.
            // The sixth, 2130968926, equals LayoutIds.u0 and is not in a.
            J = new int[]{2130968642, 2130968649, 2130968926, 2130969163, 2130969742, 2130969879};
            // Q holds LayoutIds.r1 (2130969079) and LayoutIds.Q1 (2130969208), in ascending order.
            Q = new int[]{2130969079, 2130969208};
            // T begins with 16842994 from the lower range, followed by seven LayoutIds values.
            // 16842994 is also the second element of i9.
            T = new int[]{16842994, 2130968839, 2130968840, 2130969351, 2130969352, 2130969443, 2130969629, 2130969631};
            // c0 has the same six elements, in the same order, as r6. They are separate arrays
            // created by separate new expressions, so c0 == r6 is false while Arrays.equals(c0,
            // r6) is true.
            c0 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            // j0 holds 16842960 and 16843161. 16842960 also appears in V4, c5 and i9, and 16843161
            // is the first element of m0 and the only element of y6.
            j0 = new int[]{16842960, 16843161};
            m0 = new int[]{16843161, 16843849, 16843850, 16843851};
            r0 = new int[]{16843033, 2130969648, 2130969867, 2130969868};
            // w0 starts with 16843074, which A6 also contains, and is followed by LayoutIds I3, J3
            // and K3 (2130969852 to 2130969854).
            w0 = new int[]{16843074, 2130969852, 2130969853, 2130969854};
            // B0 holds only lower-range values, seven of them. Its first element, 16842804, is
            // also the first element of J0.
            B0 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
            // J0 has 21 elements. Its last four, LayoutIds u1, C1, r3 and C3 (2130969133,
            // 2130969141, 2130969803, 2130969834), are also the last four elements of P6.
            J0 = new int[]{16842804, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130969041, 2130969042,
                    2130969043, 2130969044, 2130969046, 2130969047, 2130969048, 2130969049, 2130969108, 2130969133,
                    2130969141, 2130969258, 2130969342, 2130969803, 2130969834};
            // f1 is the longest array here, with 125 elements. The first two come from the lower
            // range (16842839 and 16842926), and the remaining 123 are LayoutIds values in
            // ascending order. Its length is one more than the largest scalar in this class, 124.
            f1 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                    2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
                    2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
                    2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
                    2130968612, 2130968614, 2130968615, 2130968616, 2130968617, 2130968635, 2130968815, 2130968832,
                    2130968833, 2130968834, 2130968835, 2130968836, 2130968842, 2130968843, 2130968872, 2130968881,
                    2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968947,
                    2130968948, 2130968955, 2130968980, 2130969027, 2130969028, 2130969029, 2130969033, 2130969035,
                    2130969052, 2130969053, 2130969056, 2130969057, 2130969058, 2130969177, 2130969193, 2130969347,
                    2130969348, 2130969349, 2130969350, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
                    2130969358, 2130969359, 2130969360, 2130969361, 2130969494, 2130969495, 2130969496, 2130969525,
                    2130969527, 2130969550, 2130969552, 2130969553, 2130969554, 2130969605, 2130969606, 2130969607,
                    2130969608, 2130969643, 2130969644, 2130969768, 2130969814, 2130969816, 2130969817, 2130969818,
                    2130969820, 2130969821, 2130969822, 2130969823, 2130969827, 2130969828, 2130969921, 2130969922,
                    2130969923, 2130969924, 2130969959, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992,
                    2130969993, 2130969994, 2130969995, 2130969996, 2130969997};
            // B3 is a one-element array holding LayoutIds.M (2130968618).
            B3 = new int[]{2130968618};
            // D3 ends with LayoutIds.N (2130968619). Its first element, 16843173, is also the
            // first element of A4.
            D3 = new int[]{16843173, 16843551, 2130968619};
            H3 = new int[]{16843015, 2130968837, 2130968844, 2130968845};
            // M3 has eight LayoutIds values, P, Q, c0, x0, f1, E1, a3 and E3, with no lower-range
            // element.
            M3 = new int[]{2130968631, 2130968632, 2130968658, 2130968933, 2130969045, 2130969146, 2130969642,
                    2130969840};
            // V3 is six consecutive numbers, 2130969134 to 2130969139. They match the LayoutIds
            // names v1 through z1 followed by A1.
            V3 = new int[]{2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139};
            // c4 starts with five lower-range values, 16844082 to 16844144, then five LayoutIds
            // values. These include C1 (2130969141), which J0 and P6 also list.
            c4 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969132, 2130969140, 2130969141,
                    2130969142, 2130969952};
            // n4 holds twelve lower-range values and no LayoutIds value. The last four, 16844048
            // to 16844051, are consecutive.
            n4 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                    16844049, 16844050, 16844051};
            A4 = new int[]{16843173, 16844052};
            // D4 has nine elements. Its first, 16842927, is also the first element of g7, and
            // LayoutIds.X0 (2130969031) appears here as it does in a.
            D4 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969031, 2130969034, 2130969418,
                    2130969623};
            N4 = new int[]{16842931, 16842996, 16842997, 16843137};
            // S4 holds two adjacent lower-range values, 16843436 and 16843437.
            S4 = new int[]{16843436, 16843437};
            V4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
            // c5 has 23 elements, 13 from the lower range and 10 LayoutIds values. Among them is
            // 2130968964 (LayoutIds.J0), which L7 also contains.
            c5 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                    16843235, 16843236, 16843237, 16843375, 2130968591, 2130968609, 2130968611, 2130968620, 2130968964,
                    2130969187, 2130969188, 2130969467, 2130969620, 2130969926};
            // A5 has nine elements. Its first, 16842926, is the second element of f1, and it ends
            // with LayoutIds G2 and g3.
            A5 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969531, 2130969737};
            // K5 and l6 both contain 16843126. K5 ends with LayoutIds.v2 (2130969479).
            K5 = new int[]{16843126, 16843465, 2130969479};
            // O5 holds one value, LayoutIds.f3 (2130969725).
            O5 = new int[]{2130969725};
            // Q5 holds LayoutIds.w2 (2130969483) and LayoutIds.z2 (2130969492).
            Q5 = new int[]{2130969483, 2130969492};
            // T5 has 17 elements. Its first, 16842970, is also the second element of L7, and the
            // remaining large values are LayoutIds constants in ascending order.
            T5 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968919, 2130968956, 2130969020, 2130969148,
                    2130969189, 2130969260, 2130969546, 2130969547, 2130969603, 2130969604, 2130969738, 2130969764,
                    2130969962};
            l6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969526};
            // r6 holds the same six values as c0. Editing the literal list of one does not change
            // the other, so the two can drift apart unless both are kept in step.
            r6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            // y6 is a one-element array holding 16843161, the same value that opens m0 and closes
            // j0.
            y6 = new int[]{16843161};
            // A6 has 14 elements: three lower-range values, including 16843074, which w0 also
            // holds, and then eleven LayoutIds values.
            A6 = new int[]{16843044, 16843045, 16843074, 2130969627, 2130969646, 2130969766, 2130969767, 2130969769,
                    2130969846, 2130969847, 2130969848, 2130969930, 2130969937, 2130969938};
            // P6 has 16 elements: twelve lower-range values starting at 16842901, then the same
            // four LayoutIds values that close J0.
            P6 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                    16843108, 16843692, 16844165, 2130969133, 2130969141, 2130969803, 2130969834};
            // g7 has 30 elements. Seven of its LayoutIds values, K0 through P0 (2130968965 to
            // 2130968970) plus l2, also appear in a, as do E2, i3 and N3.
            g7 = new int[]{16842927, 16843072, 2130968838, 2130968927, 2130968928, 2130968965, 2130968966, 2130968967,
                    2130968968, 2130968969, 2130968970, 2130969378, 2130969379, 2130969411, 2130969419, 2130969450,
                    2130969451, 2130969526, 2130969739, 2130969740, 2130969741, 2130969869, 2130969871, 2130969872,
                    2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878};
            // L7 has 70 elements, and not every large one matches a LayoutIds field. For example,
            // 2130968577 sits one below LayoutIds.a, and 2130968912 matches no name in that class.
            // Other elements, such as 2130968619 (LayoutIds.N), do match.
            L7 = new int[]{16842752, 16842970, 2130968577, 2130968619, 2130968912, 2130968964, 2130969051, 2130969054,
                    2130969098, 2130969099, 2130969100, 2130969107, 2130969109, 2130969130, 2130969131, 2130969160,
                    2130969190, 2130969195, 2130969216, 2130969251, 2130969259, 2130969263, 2130969380, 2130969422,
                    2130969426, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969468, 2130969478,
                    2130969481, 2130969482, 2130969485, 2130969486, 2130969488, 2130969490, 2130969491, 2130969560,
                    2130969575, 2130969576, 2130969577, 2130969581, 2130969582, 2130969583, 2130969588, 2130969589,
                    2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598,
                    2130969599, 2130969600, 2130969601, 2130969640, 2130969797, 2130969802, 2130969829, 2130969838,
                    2130969940, 2130969941, 2130969947, 2130969948, 2130969958, 2130969960};
            // e9 pairs one lower-range value, 16842964, with LayoutIds.a0 and b0 (2130968651 and
            // 2130968652), in ascending order.
            e9 = new int[]{16842964, 2130968651, 2130968652};
            // i9 holds three lower-range values. 16842994 and 16842995 are adjacent, and 16842960
            // is shared with j0, V4 and c5.
            i9 = new int[]{16842960, 16842994, 16842995};
        }

        /**
         * The private constructor keeps StyleableIds from being created. The static block above
         * still runs when the class is initialized, because static initialization does not depend
         * on any instance being made.
         */
        private StyleableIds() {
        }
    }
}
