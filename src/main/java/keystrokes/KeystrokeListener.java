package keystrokes;

public interface KeystrokeListener {
  
  void handleInput(final InputEvent event);
}
