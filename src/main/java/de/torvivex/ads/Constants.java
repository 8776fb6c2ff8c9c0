/*
 * Lists the device IDs registered for test ads; the ad manager passes them on at startup.
 */
package de.torvivex.ads;

public class Constants {

    public static final String AdTestDevices[]={"EF472E3A1028C51A6A121EE24ACE9DA6", // galaxy tab
"0A6CCF0E1636D5FC1F6723DC90D26F45",
"F600026574CFA9CEDFF88FD9E4D0C445",
"F46CCA34F16A4DEA70DDC82A57C716EB", //Playground
"595864CC8048C93378D59D040A7FA1A8"}
;
}
