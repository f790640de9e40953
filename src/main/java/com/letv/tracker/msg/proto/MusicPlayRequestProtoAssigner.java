/*
 * Fills the static descriptor fields of MusicPlayRequestProto when protobuf finishes building that
 * file's descriptor, which gives the MusicPlayRequest message the descriptor and accessor table it
 * needs for reflection.
 */
package com.letv.tracker.msg.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class MusicPlayRequestProtoAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    MusicPlayRequestProtoAssigner() {
    }

    @Override // com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        MusicPlayRequestProto.descriptor = root;
        MusicPlayRequestProto.internal_static_msg_MusicPlayRequest_descriptor = MusicPlayRequestProto.getDescriptor().getMessageTypes().get(0);
        // The 16 names map by position onto the message's fields to locate the generated getters
        // and setters, so they must follow the field order.
        MusicPlayRequestProto.internal_static_msg_MusicPlayRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MusicPlayRequestProto.internal_static_msg_MusicPlayRequest_descriptor, new String[]{"CurrentTime", "StartId", "PlayId", "AppId", "WidgetId", "SongId", "AlbumId", "StationId", "PrePlayId", "Length", "BitStream", "From", "Network", "Props", "Actions", "HardwareType"});
        // Null means no extensions need registering.
        return null;
    }
}
