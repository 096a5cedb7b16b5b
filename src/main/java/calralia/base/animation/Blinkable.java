package calralia.base.animation;

/**
 * An element that can be blinked by the BlinkingManager.
 */
public interface Blinkable {

	/**
	 * whether should blink
	 * @return 
	 */
	public boolean isInBlinkingState();

   /**
    * Companion to blink(); BlinkingManager itself only checks isInBlinkingState before calling
    * blink().
    */
   public boolean isInDarkState(); 

	/**
	 * performs one blinking step; called periodically by the BlinkingManager
	 */
	public void blink();

}
