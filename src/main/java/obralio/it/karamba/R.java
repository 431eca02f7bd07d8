package obralio.it.karamba;

public final class R {
    private R() {}
}
