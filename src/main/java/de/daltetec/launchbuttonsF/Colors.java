/*
 * Turns an index into an opaque packed color. It looks the index up in a fixed table of 24-bit RGB
 * values, brightens dark entries by scaling their channels, and then packs the result through
 * getIntFromColor. Both methods are static and keep no state, so they can be called in any order.
 */
package de.daltetec.launchbuttonsF;

public class Colors {
	/**
	 * Returns a 32-bit ARGB int with alpha 0xFF. Each index from 0 to 127 has its own table entry,
	 * and some entries repeat, for example 2 and 70.
	 */
	public static int col(int a){
		int col;
		// Each case stores a 0xRRGGBB value with no alpha byte, so the channels can be split out
		// below before alpha is added.
		switch (a){
		
		case 0 : col =	197379; break;
		case 1 : col =	1973790; break;
		case 2 : col =	8355711; break;
		case 3 : col =	16777215; break;
		case 4 : col =	16731212; break;
		case 5 : col =	16711680; break;
		case 6 : col =	5832704; break;
		case 7 : col =	1638400; break;
		case 8 : col =	16760172; break;
		case 9 : col =	16733184; break;
		case 10 : col =	5840128; break;
		case 11 : col =	2562816; break;
		case 12 : col =	16777036; break;
		case 13 : col =	16776960; break;
		case 14 : col =	5855488; break;
		case 15 : col =	1644800; break;
		case 16 : col =	8978252; break;
		case 17 : col =	5570304; break;
		case 18 : col =	1923328; break;
		case 19 : col =	1321728; break;
		case 20 : col =	5046092; break;
		case 21 : col =	65280; break;
		case 22 : col =	22784; break;
		case 23 : col =	6400; break;
		case 24 : col =	5046110; break;
		case 25 : col =	65305; break;
		case 26 : col =	22797; break;
		case 27 : col =	6402; break;
		case 28 : col =	5046152; break;
		case 29 : col =	65365; break;
		case 30 : col =	22813; break;
		case 31 : col =	7954; break;
		case 32 : col =	5046199; break;
		case 33 : col =	65433; break;
		case 34 : col =	22837; break;
		case 35 : col =	6418; break;
		case 36 : col =	5030911; break;
		case 37 : col =	43519; break;
		case 38 : col =	16722; break;
		case 39 : col =	4121; break;
		case 40 : col =	5015807; break;
		case 41 : col =	22015; break;
		case 42 : col =	7513; break;
		case 43 : col =	2073; break;
		case 44 : col =	5000447; break;
		case 45 : col =	255 ; break;
		case 46 : col =	89; break;
		case 47 : col =	25; break;
		case 48 : col =	8867071; break;
		case 49 : col =	5505279; break;
		case 50 : col =	1638500; break;
		case 51 : col =	983088; break;
		case 52 : col =	16731391; break;
		case 53 : col =	16711935; break;
		case 54 : col =	5832793; break;
		case 55 : col =	1638425; break;
		case 56 : col =	16731271; break;
		case 57 : col =	16711764; break;
		case 58 : col =	5832733; break;
		case 59 : col =	2228243; break;
		case 60 : col =	16717056; break;
		case 61 : col =	10040576; break;
		case 62 : col =	7950592; break;
		case 63 : col =	4416512; break;
		case 64 : col =	211200; break;
		case 65 : col =	22325; break;
		case 66 : col =	21631; break;
		case 67 : col =	255; break;
		case 68 : col =	17743; break;
		case 69 : col =	2425036; break;
		case 70 : col =	8355711; break;
		case 71 : col =	2105376; break;
		case 72 : col =	16711680; break;
		case 73 : col =	12451629; break;
		case 74 : col =	11529478; break;
		case 75 : col =	6618889; break;
		case 76 : col =	1084160; break;
		case 77 : col =	65415; break;
		case 78 : col =	43519; break;
		case 79 : col =	11007; break;
		case 80 : col =	4129023; break;
		case 81 : col =	7995647; break;
		case 82 : col =	11672189; break;
		case 83 : col =	4202752; break;
		case 84 : col =	16730624; break;
		case 85 : col =	8970502; break;
		case 86 : col =	7536405; break;
		case 87 : col =	65280; break;
		case 88 : col =	3931942; break;
		case 89 : col =	5898097; break;
		case 90 : col =	3735500; break;
		case 91 : col =	5999359; break;
		case 92 : col =	3232198; break;
		case 93 : col =	8880105; break;
		case 94 : col =	13835775; break;
		case 95 : col =	16711773; break;
		case 96 : col =	16744192; break;
		case 97 : col =	12169216; break;
		case 98 : col =	9502464; break;
		case 99 : col =	8609031; break;
		case 100 : col =	3746560; break;
		case 101 : col =	1330192; break;
		case 102 : col =	872504; break;
		case 103 : col =	1381674; break;
		case 104 : col =	1450074; break;
		case 105 : col =	6896668; break;
		case 106 : col =	11010058; break;
		case 107 : col =	14569789; break;
		case 108 : col =	14182940; break;
		case 109 : col =	16769318; break;
		case 110 : col =	10412335; break;
		case 111 : col =	6796559; break;
		case 112 : col =	1973808; break;
		case 113 : col =	14483307; break;
		case 114 : col =	8454077; break;
		case 115 : col =	10131967; break;
		case 116 : col =	9332479; break;
		case 117 : col =	4210752; break;
		case 118 : col =	7697781; break;
		case 119 : col =	14745599; break;
		case 120 : col =	10485760; break;
		case 121 : col =	3473408; break;
		case 122 : col =	1757184; break;
		case 123 : col =	475648; break;
		case 124 : col =	12169216; break;
		case 125 : col =	4141312; break;
		case 126 : col =	11755264; break;
		case 127 : col =	4920578; break;
		
		// Any index outside 0..127, negatives included, falls back to the same value as case 1, so
		// the method never fails on bad input.
		default : col = 	1973790;
		}
		int r, ge, b;
		// The shift comes before the mask because >> binds tighter than &. Each channel therefore
		// ends up in the range 0..255.
		r = 	col>>16 & 0x000000FF;
		ge =	col>>8 	& 0x000000FF;
		b = 	col	 	& 0x000000FF;
		// A color is scaled only when its brightest channel is below 30, so every channel keeps
		// the same ratio to the others. For example, a brightest channel of 20 becomes 120, which
		// is not below 90, so the next step leaves it alone.
		if(Math.max(Math.max(r, ge), b)<30){
			r*=6;
			ge*=6;
			b*=6;
		}
		// This test runs after the first one, so a very dark color can be scaled twice. A
		// brightest channel of 10 becomes 60 above, then 180 here, which is 18 times in all. A
		// brightest channel of 89 becomes 267 here and relies on getIntFromColor to cap it.
		if(Math.max(Math.max(r, ge), b)<90){
			r*=3;
			ge*=3;
			b*=3;
		}
		// The scaled channels can be above 255, so the packing step must clamp them rather than
		// mask them.
		col = getIntFromColor(r, ge, b);
		return col;
	}
/**
 * Clamps each channel into 0..255 and then packs the three channels into one int. Because alpha
 * fills the top byte, the result is always a negative int.
 */
public static int getIntFromColor(int Red, int Green, int Blue){
    // Without this clamping, a value such as 267 would lose its high bits in the mask and wrap to
    // 11 instead of saturating at 255.
    if(Red < 0) Red = 0;
    if(Green < 0) Green = 0;
    if(Blue < 0) Blue = 0;
    if(Red >255) Red = 255;
    if(Green >255) Green = 255;
    if(Blue >255) Blue = 255;
    Red = Red << 16 & 0x00FF0000; //Shift red 16-bits and mask out other stuff
    Green = Green << 8 & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
    Blue = Blue & 0x000000FF; //Mask out anything not blue.

    return 0xFF000000 | Red | Green | Blue; //0xFF000000 for 100% Alpha. Bitwise OR everything together.
}
}
