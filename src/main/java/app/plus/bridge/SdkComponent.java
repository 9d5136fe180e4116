package app.plus.bridge;

/** Base SDK component */
public abstract class SdkComponent implements Initializable {}
