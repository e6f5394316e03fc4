package de.daltetec.launchbuttonsF;

/**
 * Created by launchButtons, which calls nothing on it.
 */
public class SenderD {
}
