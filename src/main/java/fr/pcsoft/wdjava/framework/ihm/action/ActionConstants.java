/*
 * Integer codes for interface actions: NOTIF_NONE is zero, ABANDON_PCODE is 18 (the value
 * ActivityDispatcher passes as a literal for the cancel button), most others are named after their
 * own value, plus two notification codes.
 */
package fr.pcsoft.wdjava.framework.ihm.action;

/**
 * Codes associés aux actions IHM.
 */
public interface ActionConstants {

	int NOTIF_NONE = 0;
	int ABANDON_PCODE = 18;
	int PCODE_35 = 35;
	int PCODE_2 = 2;
	int PCODE_33 = 33;
	int PCODE_1 = 1;
	int PCODE_20 = 20;
	int PCODE_36 = 36;
	int PCODE_7 = 7;
	int PCODE_9 = 9;
	int PCODE_21 = 21;
	int PCODE_34 = 34;
	int PCODE_11 = 11;
	int PCODE_28 = 28;
	int PCODE_19 = 19;
	int PCODE_16 = 16;
	int PCODE_15 = 15;
	int PCODE_3 = 3;
	int PCODE_10 = 10;
	int NOTIF_CODE_1001 = 1001;
	int NOTIF_CODE_1000 = 1000;
	int PCODE_29 = 29;
	int PCODE_8 = 8;
	int PCODE_17 = 17;
	int PCODE_31 = 31;
	int PCODE_27 = 27;
	int PCODE_6 = 6;
}
