/*
 * Runnable that closes the given import repository on whatever thread runs it.
 */
package com.obritra.importing;

public final class RepositoryCloser implements Runnable {

    public final ContentImportRepository repository;

    public RepositoryCloser(ContentImportRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void run() {
        this.repository.close();
    }
}
