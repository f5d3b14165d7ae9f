/*
 * Holds fixed tables of integer ids as public static final int arrays under numbered names, for
 * other code to read by class name; the abstract class has no methods and no instance state.
 * FLOW_LAYOUT_ATTR is assigned R.styleable.FlowLayoutSpacing by reference, so it is the same array
 * object as the one in R, not a copy. Each array is created once, when the class is initialized,
 * and every reader shares it. Because final fixes only the reference and not the elements, a write
 * into any array changes it for all readers. Position within an array also counts: a reader that
 * indexes by position gets a different id if entries are reordered or inserted.
 */
package app.attributes;

import com.prothomalo.english.R;

/**
 *  Attribute id arrays.
 */

public abstract class AttributeIds {
	// FlowLayout's spacing attributes (res/values/attrs.xml).
	public static final int[] FLOW_LAYOUT_ATTR = R.styleable.FlowLayoutSpacing;
	/**
	 * Ids in this array run in ascending order, from 2130968934 to 2130969672. Unlike
	 * FLOW_LAYOUT_ATTR, the arrays from here on are plain literals, so they stay fixed whatever R
	 * holds. Many of the later arrays are empty, with length 0: a loop over one does nothing, and
	 * reading index 0 throws ArrayIndexOutOfBoundsException. Some arrays have equal contents, such
	 * as attrIds010 and attrIds151, but each is a separate array object, so a write into one
	 * leaves the other unchanged.
	 */
	public static final int[] attrIds171 = {
		2130968934,
		2130969669,
		2130969670,
		2130969671,
		2130969672
	};	public static final int[] attrIds020 = {
		
	};	public static final int[] attrIds048 = {
		
	};	public static final int[] attrIds075 = {
		
	};	public static final int[] attrIds097 = {
		
	};	public static final int[] attrIds076 = {
		
	};	public static final int[] attrIds101 = {
		2130969830,
		2130969831
	};	public static final int[] attrIds124 = {
		
	};	public static final int[] attrIds153 = {
		2130970120
	};	public static final int[] attrIds144 = {
		
	};	public static final int[] attrIds015 = {
		2130969402,
		2130969403,
		2130969404
	};	public static final int[] attrIds098 = {
		
	};	public static final int[] attrIds008 = {
		2130968619,
		2130968620,
		2130968621
	};	public static final int[] attrIds148 = {
		
	};	public static final int[] attrIds021 = {
		
	};	public static final int[] attrIds043 = {
		
	};	public static final int[] attrIds102 = {
		2130969023,
		2130969025,
		2130969026,
		2130969028,
		2130969332
	};	public static final int[] attrIds116 = {
		2130969553,
		2130969554,
		2130969555,
		2130969556,
		2130969557,
		2130969558,
		2130969559,
		2130969560
	};	public static final int[] attrIds059 = {
		
	};	public static final int[] attrIds117 = {
		2130969590,
		2130969593
	};	public static final int[] attrIds070 = {
		
	};	public static final int[] attrIds166 = {
		
	};	public static final int[] attrIds044 = {
		16842948,
		16842965,
		16842966,
		16842967,
		16842968,
		16842969,
		16842972,
		16842996,
		16842997,
		16842998,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843699,
		16843700,
		16843701,
		16843702,
		16843840,
		16844091,
		16844092,
		2130968686,
		2130968687,
		2130968688,
		2130968764,
		2130968812,
		2130968813,
		2130968814,
		2130968815,
		2130968816,
		2130968929,
		2130968932,
		2130968933,
		2130969163,
		2130969164,
		2130969165,
		2130969166,
		2130969167,
		2130969168,
		2130969169,
		2130969170,
		2130969171,
		2130969172,
		2130969173,
		2130969174,
		2130969175,
		2130969177,
		2130969178,
		2130969179,
		2130969180,
		2130969181,
		2130969220,
		2130969334,
		2130969342,
		2130969343,
		2130969344,
		2130969345,
		2130969346,
		2130969347,
		2130969348,
		2130969349,
		2130969350,
		2130969351,
		2130969352,
		2130969353,
		2130969354,
		2130969355,
		2130969356,
		2130969357,
		2130969358,
		2130969359,
		2130969360,
		2130969361,
		2130969362,
		2130969363,
		2130969364,
		2130969365,
		2130969366,
		2130969367,
		2130969368,
		2130969369,
		2130969370,
		2130969371,
		2130969372,
		2130969373,
		2130969374,
		2130969375,
		2130969376,
		2130969377,
		2130969378,
		2130969379,
		2130969380,
		2130969381,
		2130969382,
		2130969383,
		2130969384,
		2130969385,
		2130969386,
		2130969387,
		2130969389,
		2130969390,
		2130969391,
		2130969392,
		2130969393,
		2130969394,
		2130969395,
		2130969396,
		2130969397,
		2130969400,
		2130969401,
		2130969405
	};	public static final int[] attrIds035 = {
		
	};	public static final int[] attrIds094 = {
		
	};	public static final int[] attrIds084 = {
		16842964,
		2130968763,
		2130969206,
		2130969413,
		2130969711,
		2130969840,
		2130970085
	};	public static final int[] attrIds156 = {
		
	};	public static final int[] attrIds162 = {
		2130969961
	};	public static final int[] attrIds073 = {
		
	};	public static final int[] attrIds103 = {
		2130968741,
		2130970089
	};	public static final int[] attrIds113 = {
		
	};	public static final int[] attrIds130 = {
		16842972,
		16843551,
		2130969376,
		2130969564,
		2130970100
	};	public static final int[] attrIds119 = {
		2130968638,
		2130968991,
		2130969334,
		2130969524,
		2130969564,
		2130969765
	};	public static final int[] attrIds177 = {
		
	};	public static final int[] attrIds122 = {
		
	};	public static final int[] attrIds147 = {
		2130969795,
		2130969796,
		2130969797
	};	public static final int[] attrIds016 = {
		
	};	public static final int[] attrIds093 = {
		16843296,
		16843916,
		2130969048,
		2130969771,
		2130969772,
		2130969773,
		2130969774
	};	public static final int[] attrIds009 = {
		
	};	public static final int[] attrIds080 = {
		
	};	public static final int[] attrIds129 = {
		2130969826
	};	public static final int[] attrIds107 = {
		16843958,
		16844144,
		16844159,
		2130969193,
		2130969410
	};	public static final int[] attrIds032 = {
		16843016,
		2130968765,
		2130968766,
		2130968767
	};	public static final int[] attrIds087 = {
		2130969269,
		2130969276,
		2130970056,
		2130970058,
		2130970059
	};	public static final int[] attrIds121 = {
		2130969892,
		2130969893,
		2130969894
	};	public static final int[] attrIds064 = {
		
	};	public static final int[] attrIds086 = {
		16842931,
		16842996,
		16842997,
		16843137
	};	public static final int[] attrIds133 = {
		2130969601,
		2130969608
	};	public static final int[] attrIds089 = {
		2130968809,
		2130969262,
		2130969263
	};	public static final int[] attrIds128 = {
		16843126,
		16843465,
		2130969598
	};	public static final int[] attrIds100 = {
		
	};	public static final int[] attrIds004 = {
		16843071
	};	public static final int[] attrIds135 = {
		2130969283
	};	public static final int[] attrIds158 = {
		16842754,
		16842994,
		16843087
	};	public static final int[] attrIds057 = {
		2130968835,
		2130969059,
		2130969111,
		2130969112,
		2130969232,
		2130969764,
		2130969768
	};	public static final int[] attrIds183 = {
		2130969779,
		2130969780,
		2130969781,
		2130969782,
		2130969783,
		2130969784,
		2130969785,
		2130969786,
		2130969787,
		2130969788,
		2130969789,
		2130969790,
		2130969791,
		2130969792,
		2130969793
	};	public static final int[] attrIds104 = {
		2130969715,
		2130969726
	};	public static final int[] attrIds036 = {
		2130969270,
		2130969273,
		2130969275,
		2130969277,
		2130969279
	};	public static final int[] attrIds112 = {
		
	};	public static final int[] attrIds041 = {
		16843173,
		16843551,
		16844359,
		2130968628,
		2130969323
	};	public static final int[] attrIds047 = {
		
	};	public static final int[] attrIds046 = {
		2130968952,
		2130969632
	};	public static final int[] attrIds074 = {
		
	};	public static final int[] attrIds053 = {
		2130968665,
		2130969602,
		2130969609
	};	public static final int[] attrIds037 = {
		2130968820,
		2130968823
	};	public static final int[] attrIds179 = {
		2130968913,
		2130968917,
		2130968918,
		2130968919,
		2130968920,
		2130968925
	};	public static final int[] attrIds066 = {
		16843017,
		16843264,
		2130969203
	};	public static final int[] attrIds110 = {
		2130969432,
		2130969434,
		2130969579,
		2130969849,
		2130970007
	};	public static final int[] attrIds013 = {
		
	};	public static final int[] attrIds159 = {
		2130969862,
		2130969863,
		2130969864,
		2130969865,
		2130969866,
		2130969867,
		2130969868,
		2130969869,
		2130969870,
		2130969871,
		2130969872,
		2130969873,
		2130969874,
		2130969875,
		2130969876,
		2130969877,
		2130969878,
		2130969879,
		2130969880,
		2130969881,
		2130969882,
		2130969883,
		2130969885,
		2130969886,
		2130969888,
		2130969889,
		2130969890
	};	public static final int[] attrIds017 = {
		16843033,
		2130969809,
		2130970003,
		2130970004
	};	public static final int[] attrIds040 = {
		2130969340,
		2130969341
	};	public static final int[] attrIds114 = {
		2130969518,
		2130969519,
		2130969520,
		2130969521,
		2130969522,
		2130969523
	};	public static final int[] attrIds063 = {
		2130969184,
		2130969185,
		2130969186,
		2130969187,
		2130969188,
		2130969189,
		2130969190,
		2130969191
	};	public static final int[] attrIds152 = {
		16843161
	};	public static final int[] attrIds007 = {
		2130969087,
		2130969281
	};	public static final int[] attrIds115 = {
		
	};	public static final int[] attrIds049 = {
		2130969322,
		2130969835
	};	public static final int[] attrIds069 = {
		
	};	public static final int[] attrIds096 = {
		
	};	public static final int[] attrIds138 = {
		
	};	public static final int[] attrIds155 = {
		2130968653,
		2130969502,
		2130970009,
		2130970020
	};	public static final int[] attrIds039 = {
		
	};	public static final int[] attrIds024 = {
		
	};	public static final int[] attrIds178 = {
		2130968912,
		2130968914,
		2130968915,
		2130968921,
		2130968922,
		2130968924
	};	public static final int[] attrIds145 = {
		
	};	public static final int[] attrIds106 = {
		2130969981,
		2130969982,
		2130969983,
		2130969984,
		2130970045,
		2130970046,
		2130970047
	};	public static final int[] attrIds161 = {
		
	};	public static final int[] attrIds034 = {
		2130968770,
		2130968791,
		2130968792,
		2130968793,
		2130969712,
		2130969776,
		2130969777
	};	public static final int[] attrIds108 = {
		16842804,
		16844159,
		2130969410
	};	public static final int[] attrIds025 = {
		
	};	public static final int[] attrIds109 = {
		2130968665,
		2130968822,
		2130969321
	};	public static final int[] attrIds054 = {
		
	};	public static final int[] attrIds014 = {
		2130969827,
		2130969828,
		2130969832,
		2130969833
	};	public static final int[] attrIds137 = {
		
	};	public static final int[] attrIds105 = {
		2130969005,
		2130969838
	};	public static final int[] attrIds168 = {
		
	};	public static final int[] attrIds126 = {
		2130968818,
		2130969891
	};	public static final int[] attrIds176 = {
		16842960,
		16842994,
		16842995
	};	public static final int[] attrIds143 = {
		2130968737,
		2130968891,
		2130969697
	};	public static final int[] attrIds006 = {
		2130968655,
		2130968663,
		2130968831,
		2130969226,
		2130969853,
		2130970024
	};	public static final int[] attrIds167 = {
		
	};	public static final int[] attrIds125 = {
		
	};	public static final int[] attrIds005 = {
		
	};	public static final int[] attrIds010 = {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};	public static final int[] attrIds067 = {
		16842755,
		16842960,
		16842961
	};	public static final int[] attrIds175 = {
		2130970102,
		2130970103,
		2130970104,
		2130970105,
		2130970106,
		2130970107
	};	public static final int[] attrIds001 = {
		2130968636,
		2130969274,
		2130969278,
		2130969500,
		2130969506,
		2130969513,
		2130969517
	};	public static final int[] attrIds149 = {
		16842930,
		16843126,
		16843131,
		16843362,
		2130969636
	};	public static final int[] attrIds019 = {
		16842804,
		16843117,
		16843118,
		16843119,
		16843120,
		16843666,
		16843667
	};	public static final int[] attrIds026 = {
		16843072,
		2130968927,
		2130969293,
		2130969715,
		2130969726
	};	public static final int[] attrIds078 = {
		
	};	public static final int[] attrIds056 = {
		2130969056,
		2130969057,
		2130969058
	};	public static final int[] attrIds052 = {
		
	};	public static final int[] attrIds134 = {
		
	};	public static final int[] attrIds173 = {
		16842964,
		2130968665,
		2130968666
	};	public static final int[] attrIds081 = {
		
	};	public static final int[] attrIds118 = {
		
	};	public static final int[] attrIds146 = {
		2130969701,
		2130970073,
		2130970074,
		2130970075,
		2130970076,
		2130970077,
		2130970078,
		2130970079,
		2130970080,
		2130970081,
		2130970082,
		2130970083,
		2130970084
	};	public static final int[] attrIds083 = {
		
	};	public static final int[] attrIds023 = {
		2130968800,
		2130968801,
		2130968802,
		2130968803,
		2130968804,
		2130968805,
		2130968806,
		2130968807,
		2130968808
	};	public static final int[] attrIds172 = {
		16842752,
		16842970,
		2130969603,
		2130969606,
		2130969976
	};	public static final int[] attrIds077 = {
		
	};	public static final int[] attrIds120 = {
		2130969010,
		2130969335
	};	public static final int[] attrIds151 = {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};	public static final int[] attrIds079 = {
		
	};	public static final int[] attrIds031 = {
		2130968751,
		2130968752,
		2130968753,
		2130968754,
		2130968755,
		2130968756,
		2130968757,
		2130968758,
		2130968759,
		2130968760,
		2130968761
	};	public static final int[] attrIds065 = {
		2130969190,
		2130969191,
		2130969193
	};	public static final int[] attrIds141 = {
		2130969737,
		2130969738,
		2130969739,
		2130969740,
		2130969741,
		2130969742,
		2130969743,
		2130969744,
		2130969745,
		2130969746,
		2130969747,
		2130969748,
		2130969749,
		2130969750,
		2130969751,
		2130969752,
		2130969753,
		2130969754,
		2130969755,
		2130969756
	};	public static final int[] attrIds002 = {
		
	};	public static final int[] attrIds038 = {
		2130968821,
		2130969471,
		2130969713
	};	public static final int[] attrIds154 = {
		2130969014
	};	public static final int[] attrIds018 = {
		16843074,
		2130969996,
		2130969997,
		2130969998
	};	public static final int[] attrIds033 = {
		
	};	public static final int[] attrIds136 = {
		2130968697
	};	public static final int[] attrIds055 = {
		2130969059
	};	public static final int[] attrIds127 = {
		
	};	public static final int[] attrIds045 = {
		2130969661,
		2130969662,
		2130969663,
		2130969664
	};	public static final int[] attrIds140 = {
		
	};	public static final int[] attrIds182 = {
		2130969666,
		2130969667,
		2130969668
	};	public static final int[] attrIds071 = {
		16843173,
		16844052
	};	public static final int[] attrIds160 = {
		
	};	public static final int[] attrIds088 = {
		16843436,
		16843437
	};	public static final int[] attrIds082 = {
		
	};	public static final int[] attrIds095 = {
		16842766,
		16843027,
		2130968738,
		2130969282,
		2130969715,
		2130969726
	};	public static final int[] attrIds163 = {
		
	};	public static final int[] attrIds164 = {
		16842804,
		2130969074,
		2130969075
	};	public static final int[] attrIds029 = {
		2130969654,
		2130969757
	};	public static final int[] attrIds050 = {
		16842931,
		2130969337,
		2130969338,
		2130969339,
		2130969388,
		2130969398,
		2130969399
	};	public static final int[] attrIds132 = {
		2130969515,
		2130970090
	};	public static final int[] attrIds091 = {
		2130968658,
		2130968659,
		2130968660,
		2130968661,
		2130968665
	};	public static final int[] attrIds028 = {
		2130968627
	};	public static final int[] attrIds180 = {
		2130968916,
		2130968923
	};	public static final int[] attrIds157 = {
		2130970089
	};	public static final int[] attrIds181 = {
		2130968929
	};	public static final int[] attrIds012 = {
		16843161,
		16843849,
		16843850,
		16843851
	};	public static final int[] attrIds123 = {
		
	};	public static final int[] attrIds022 = {
		
	};	public static final int[] attrIds170 = {
		16842964,
		2130969132,
		2130969134,
		2130969135,
		2130969711
	};	public static final int[] attrIds027 = {
		
	};	public static final int[] attrIds092 = {
		2130969440,
		2130969441,
		2130969442,
		2130969443,
		2130969444,
		2130969445
	};	public static final int[] attrIds011 = {
		16842960,
		16843161
	};	public static final int[] attrIds142 = {
		
	};	public static final int[] attrIds131 = {
		2130969471
	};	public static final int[] attrIds061 = {
		2130968665,
		2130969435,
		2130969437,
		2130969438,
		2130969439
	};	public static final int[] attrIds169 = {
		
	};	public static final int[] attrIds174 = {
		16842948
	};	public static final int[] attrIds150 = {
		16842960,
		2130968934
	};	public static final int[] attrIds042 = {
		16843015,
		2130968730,
		2130968741,
		2130968742
	};	public static final int[] attrIds003 = {
		16842931
	};	public static final int[] attrIds085 = {
		
	};	public static final int[] attrIds139 = {
		2130968973,
		2130968974,
		2130968975,
		2130968976,
		2130968977,
		2130968979,
		2130968980,
		2130968981,
		2130968982,
		2130968983
	};	public static final int[] attrIds051 = {
		
	};	public static final int[] attrIds030 = {
		
	};	public static final int[] attrIds062 = {
		2130969243,
		2130969248,
		2130969412,
		2130970093
	};	public static final int[] attrIds058 = {
		2130968689,
		2130968690
	};	public static final int[] attrIds060 = {
		2130968689
	};	public static final int[] attrIds068 = {
		16842755,
		16842961
	};	public static final int[] attrIds072 = {
		2130969209,
		2130969210,
		2130969211,
		2130969212,
		2130969213,
		2130969214,
		2130969215,
		2130969216,
		2130969217,
		2130969218,
		2130969219
	};	public static final int[] attrIds090 = {
		2130968935,
		2130968936,
		2130968951,
		2130969274,
		2130969279
	};	public static final int[] attrIds099 = {
		
	};	public static final int[] attrIds111 = {
		16842766,
		16842960,
		16843156,
		16843230,
		16843231,
		16843232
	};	public static final int[] attrIds165 = {
		
	};	
}
